// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the web part's files, seeded from the "webSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.google.gson.JsonObject;

/**
 * The documents that the app downloads as plain files (a knowledge entry's attachment, read in
 * X5ReadActivity): rows of the "files" table (path under the server root, contentType, content),
 * which Backend serves under /files/.
 */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Backend b) {
        JsonObject json = b.store().seed("webSeed", JsonObject.class);
        b.store().table("files").addAll(Store.rows(json.get("files")));
    }
}
