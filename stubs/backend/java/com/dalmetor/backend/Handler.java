// Part of the backend stand-in (the app's server, run in-process for the tests and the start command).
package com.dalmetor.backend;

/**
 * Answers one action. The returned object becomes the envelope's resultObject; throwing Fail
 * refuses the call.
 */
public interface Handler {

    Object handle(Call call) throws Fail;
}
