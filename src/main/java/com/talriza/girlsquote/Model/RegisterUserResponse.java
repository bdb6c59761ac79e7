package com.talriza.girlsquote.Model;

/**
 * Reply of InsertData: {"flag": true, "registerResponse": {"UserId": "..."}}.
 */
public class RegisterUserResponse {
    private boolean flag;
    public RegisteredUser registerResponse;

    public boolean isFlag() {
        return flag;
    }

    public static class RegisteredUser {
        private String UserId;
    }
}
