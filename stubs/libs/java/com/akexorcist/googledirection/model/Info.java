// Stand-in for GoogleDirection's Info: a distance or duration as display text.
package com.akexorcist.googledirection.model;

public final class Info {
    private final String text;

    public Info(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
