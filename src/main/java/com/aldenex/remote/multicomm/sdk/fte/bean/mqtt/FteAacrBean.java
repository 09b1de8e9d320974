/*
 * Record for one switchable setting: a switch key, a title and a description with text in several
 * languages, a type, an integer value, a list key and three API strings. Only value has a setter.
 * Every other field can be changed only from inside this class.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt;

public class FteAacrBean {
    private String switchKey;
    private Title title;
    private Description description;
    private String type;
    private int value;
    private ListKey listKey;
    private String switchApi;
    private String bizGetApi;
    private String bizSetApi;

    public Description getDescription() {
        return description;
    }

    public Title getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    /**
     * Title, Description and ListKey are inner, non-static classes, so each instance holds a
     * reference to an enclosing FteAacrBean and cannot be created without one.
     */
    public class Title {
        /**
         * Of the seven strings only text has a getter, and it returns empty text when nothing was
         * assigned.
         */
        private String key = "";
        private String text = "";
        private String eng = "";
        private String ita = "";
        private String ger = "";
        private String spa = "";
        private String fre = "";

        public String getText() {
            return text;
        }
    }

    public class Description {
        private String key = "";
        private String text = "";
        private String eng = "";
        private String ita = "";
        private String ger = "";
        private String spa = "";
        private String fre = "";

        public String getText() {
            return text;
        }
    }

    /**
     * ListKey has no getter, so none of its fields can be read from outside this class.
     */
    public class ListKey {
        private String key = "";
        private String text = "";
        private String eng = "";
        private String ita = "";
        private String ger = "";
        private String spa = "";
        private String fre = "";
    }
}
