// Stand-in for the Getui push SDK's message.GTCmdMessage (com.igexin.sdk): the result of a command, told apart by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
