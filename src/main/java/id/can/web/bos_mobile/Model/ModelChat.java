/*
 * Holds one chat message as public fields, and Serializable lets it travel through Java
 * serialization.
 */
package id.can.web.bos_mobile.Model;

import java.io.Serializable;

public class ModelChat implements Serializable {
    public String TCH_ID;
    public String TCH_FROM;
    public String TCH_TO;
    public String ORDER_ID;
    public String TCH_CHAT;
    public String TYPE_FILE;
    public String TCH_IMAGE;
    public String TCH_VOICE;
    public String TCH_STATUS;
    public String CREATED_AT;
    public String UPDATED_AT;
    /**
     * Defaults to 0, not null.
     */
    public int TYPE_HUMAN;

}
