package com.game.sdk.api.bean;

import java.io.Serializable;

/**
 * The server's answer to the update query: a newer version's notes, whether it is forced, and where to get it.
 */
public class GameUpdateBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested bean must be Serializable too, or serializing the outer one fails.
     */
    public static class DataBean implements Serializable {
        private String content;
        /**
         * Kept as an int, exactly as received, and reads 0 if never set.
         */
        private int force_update;
        private String url;

        public String getContent() {
            return content;
        }

        public int getForce_update() {
            return force_update;
        }

        public String getUrl() {
            return url;
        }
    }
}
