// Stand-in for GoogleDirection's Info: a distance or duration as display text.
package com.akexorcist.googledirection.model;

public final class Info {
    private final String text;
    private final String value;

    public Info(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
