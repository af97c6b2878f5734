/*
 * Pairs a bind token string with an integer timeout and prints both.
 */
package com.jaltevel.zhome.model;

public class InitBindVO {
    private String bind_token;
    /**
     * Primitive int defaults to 0 when never set; no unit is fixed by this class.
     */
    private int token_timeout;

    public String getBind_token() {
        return bind_token;
    }

    public void setBind_token(String bind_token) {
        this.bind_token = bind_token;
    }

    public int getToken_timeout() {
        return token_timeout;
    }

    public void setToken_timeout(int token_timeout) {
        this.token_timeout = token_timeout;
    }

    @Override
    public String toString() {
        return "InitBindVO{" +
                "bind_token='" + bind_token + '\'' +
                ", token_timeout=" + token_timeout +
                '}';
    }
}
