/*
 * Reads the receipts written as numbered text files under the app's files/printer folder, and
 * looks up records in the /server/data.json test resource.
 */
package com.velnora.lewaimai.shop.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnora.lewaimai.shop.TestSupport;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The receipts the printer stand-in wrote, and records of the stand-in's seed data. */
final class Receipts {
    private Receipts() {
    }

    static File folder() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "printer");
    }

    static int count() {
        String[] files = folder().list();
        // A folder that does not exist yet lists as null and counts as zero.
        return files == null ? 0 : files.length;
    }

    /** Waits for the n-th receipt and answers its text. */
    static String await(int n) throws Exception {
        File file = new File(folder(), "receipt-" + n + ".txt");
        // This blocks through TestSupport.waitFor until receipt-n.txt exists, then reads the whole
        // file as UTF-8.
        TestSupport.waitFor(file::exists);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The record of the seed data's list whose field has the value, as the bean class. */
    static <T> T seed(String list, String field, String value, Class<T> type) {
        // The seed file is parsed again on every call.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(Receipts.class.getResourceAsStream("/server/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray records = data.getAsJsonArray(list);
        for (JsonElement record : records) {
            // The first record whose field equals value as a string is converted by Gson; a record
            // without that field throws instead of being skipped.
            if (record.getAsJsonObject().get(field).getAsString().equals(value)) return new Gson().fromJson(record, type);
        }
        // When nothing matches, the test fails with the value it looked for in the message.
        throw new AssertionError("no " + value);
    }
}
