// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the web part's files, seeded from stubs/backend/seed-web.json.
package com.dalmetor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The documents that the app downloads as plain files (a knowledge entry's attachment, read in
 * X5ReadActivity): rows of the "files" table (path under the server root, contentType, content),
 * which Backend serves under /files/.
 */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Backend b) {
        File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        File file = new File(seed.getAbsoluteFile().getParentFile(), "seed-web.json");
        JsonObject json;
        try {
            json = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        List<Map<String, Object>> files = new Gson().fromJson(json.get("files"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        b.store().table("files").addAll(files);
    }
}
