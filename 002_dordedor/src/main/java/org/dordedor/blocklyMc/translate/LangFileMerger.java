/*
 * Builds merged translation JSON files by locating Minecraft language assets through an asset
 * index, shortening their block, item and entity keys, and splicing them between two existing
 * per-language JSON files. main calls findLangAssets to map each selected locale to its hashed
 * object file, passes each path to abbreviateKeys, maps the locale through localeMap to an output
 * name, and joins the three pieces as plain text without parsing JSON. mergeJsonObject offers a
 * separate brace-splicing merge of two object strings. All paths are fixed absolute Windows paths
 * held in static fields and local variables.
 */
package org.dordedor.blocklyMc.translate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.StringBuilderWriter;

/**
 * LangFileMerger
 * Mass generates language files for Visual Modder
 */
public class LangFileMerger {

    /**
     * Asset index read by findLangAssets; each lang entry in it carries the hash that names the
     * object file holding that locale's strings.
     */
    private static String indexPath = "C:\\Users\\user\\AppData\\Roaming\\.minecraft\\assets\\indexes\\29.json";
    /**
     * Root of the hashed object store; the trailing backslash is needed because paths are built by
     * plain string concatenation.
     */
    private static String objectsDir = "C:\\Users\\user\\AppData\\Roaming\\.minecraft\\assets\\objects\\";

    /**
     * Maps Minecraft locale codes, as named in the index, to the base names of the files main
     * reads and writes; a locale absent from the map yields null from get, which concatenates to
     * "null.json".
     */
    private static final Map localeMap = new HashMap();

    static {
        localeMap.put("ar_sa", "ar");
        localeMap.put("cs_cz", "cs");
        localeMap.put("da_dk", "da");
        localeMap.put("de_de", "de");
        localeMap.put("el_gr", "el");
        localeMap.put("es_es", "es");
        localeMap.put("et_ee", "et");
        localeMap.put("fa_ir", "fa");
        localeMap.put("fr_fr", "fr");
        localeMap.put("he_il", "he");
        localeMap.put("hr_hr", "hr");
        localeMap.put("hu_hu", "hu");
        localeMap.put("is_is", "is");
        localeMap.put("it_it", "it");
        localeMap.put("ja_jp", "ja");
        localeMap.put("ko_kr", "ko");
        localeMap.put("mk_mk", "mk");
        localeMap.put("ms_my", "ms");
        localeMap.put("nl_nl", "nl");
        localeMap.put("no_no", "nb");
        localeMap.put("pl_pl", "pl");
        localeMap.put("pt_br", "pt-br");
        localeMap.put("ro_ro", "ro");
        localeMap.put("ru_ru", "ru");
        localeMap.put("sk_sk", "sk");
        localeMap.put("sv_se", "sv");
        localeMap.put("ta_in", "ta");
        localeMap.put("th_th", "th");
        localeMap.put("tr_tr", "tr");
        localeMap.put("uk_ua", "uk");
        localeMap.put("vi_vn", "vi");
        localeMap.put("zh_cn", "zh-hans");
        localeMap.put("zh_tw", "zh-hant");
        localeMap.put("az_az", "az");
        localeMap.put("be_by", "be");
        localeMap.put("bg_bg", "bg");
        localeMap.put("fi_fi", "fi");
        localeMap.put("hi_in", "hi");
        localeMap.put("hy_am", "hy");
        localeMap.put("id_id", "id");
        localeMap.put("ig_ng", "ig");
        localeMap.put("kn_in", "kn");
        localeMap.put("lo_la", "lo");
        localeMap.put("lt_lt", "lt");
        localeMap.put("lv_lv", "lv");
        localeMap.put("sl_si", "sl");
        localeMap.put("sq_al", "sq");
        localeMap.put("sr_cs", "sr");
        localeMap.put("fil_ph", "tl");
        localeMap.put("yo_ng", "yo");
    }

    public static Hashtable findLangAssets() {

        // Search lang files
        String objectPath = null;
        // Locale to object-file path; a locale listed twice in the index keeps the last path
        // found.
        Hashtable objectPaths = new Hashtable();
        String prefix = "minecraft/lang/";
        // Only locales in this set are collected, so with just "ta_in" main handles a single
        // language.
        Set<String> allLangs = new HashSet<>(Arrays.asList("ta_in"));
        Set<String> commonLangs = new HashSet<>(Arrays.asList("ar_sa", "cs_cz", "da_dk", "de_de", "el_gr", "en_us", "es_es", "et_ee", "fa_ir", "fr_fr", "he_il",
                "hr_hr", "hu_hu", "is_is", "it_it", "ja_jp", "ko_kr", "mk_mk", "ms_my", "no_no", "nl_nl", "pl_pl", "pt_br", "ro_ro", "ru_ru", "sk_sk", "sr_rs", "sv_se", "ta_in", "th_th", "tr_tr", "uk_ua", "vi_vn",
                "zh_cn", "zh_tw", "az_az", "be_by", "bg_bg", "fi_fi", "hi_in", "hy_am", "id_id", "ig_ng", "kn_in", "lo_la", "lt_lt", "lv_lv", "sl_si", "sq_al", "sr_cs", "fil_ph", "yo_ng"));
        try (BufferedReader br = new BufferedReader(new FileReader(indexPath, StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {

                // Tokens are split on commas, so a lang entry's name and hash must lie in one
                // comma-free token on a single line to be found.
                for (String string : line.split(",")) {

                    string = string.trim();
                    if (string.startsWith("\"" + prefix)) {

                        // For a token such as "minecraft/lang/ta_in.json": {"hash": "ab12..." this
                        // takes the text between "lang/" and the last ".json", giving ta_in; a
                        // token without ".json" would throw here.
                        String lang = string.substring(string.indexOf("lang/") + 5, string.lastIndexOf(".json"));

                        // Skip languages not selected
                        if (!allLangs.contains(lang)) {
                            continue;
                        }
                        String hash = string.split("\"")[5];	// The hash is the sixth quote-separated token
                        // With hash ab12... the path becomes objectsDir + ab\ab12..., using the
                        // hash's first two characters as the subfolder.
                        objectPath = objectsDir + hash.charAt(0) + hash.charAt(1) + "\\" + hash;
                        System.out.println(objectPath);
                        objectPaths.put(lang, objectPath);
                    }

                }
            }
        } catch (IOException e) {
            // On a read failure the paths gathered so far are still returned, possibly none.
            System.err.println("Error reading the file: " + e.getMessage());
        }
        return objectPaths;

    }

    /**
     * Returns only the lines of a language file whose key is a block, item or entity key, with
     * that prefix shortened; every other line is dropped and each kept line ends with a newline.
     */
    public static String abbreviateKeys(String objectPath) {

        // Patterns for different categories
        Pattern blockPattern = Pattern.compile("\"block\\.minecraft\\.[a-z_]*\":");
        // Each pattern allows only lowercase letters and underscores up to the closing quote and
        // colon, so dotted sub-keys do not match and their lines are dropped.
        Pattern itemPattern = Pattern.compile("\"item\\.minecraft\\.[a-z_]*\":");
        Pattern entityPattern = Pattern.compile("\"entity\\.minecraft\\.[a-z_]*\":");

        // Writer to collect output
        StringBuilderWriter writer = new StringBuilderWriter(0);

        // Closing the BufferedWriter at the end of this block flushes its buffer into the
        // in-memory writer, which is why writer.toString() is read only after the block.
        try (BufferedReader reader = new BufferedReader(new FileReader(objectPath, StandardCharsets.UTF_8));
             BufferedWriter bufferedWriter = new BufferedWriter(writer)) {

            String line;
            while ((line = reader.readLine()) != null) {
                // Skip lines containing "pottery_shard"
                if (line.contains("pottery_shard")) {
                    // Such lines are dropped before matching, even when they carry a block or item
                    // key.
                    continue;
                }

                // Match and abbreviate block, item and entity keys
                Matcher blockMatcher = blockPattern.matcher(line);
                Matcher itemMatcher = itemPattern.matcher(line);
                Matcher entityMatcher = entityPattern.matcher(line);
                // Checks run block, item, entity in that order, so a line is rewritten only for
                // the first category that matches.
                if (blockMatcher.find()) {
                    // replace rewrites each occurrence of the quoted prefix on the line, e.g.
                    // "block.minecraft.stone": becomes "b_stone":.
                    line = line.replace("\"block.minecraft.", "\"b_");
                    bufferedWriter.write(line);
                    bufferedWriter.newLine();
                } else if (itemMatcher.find()) {
                    line = line.replace("\"item.minecraft.", "\"i_");
                    bufferedWriter.write(line);
                    bufferedWriter.newLine();
                } else if (entityMatcher.find()) {
                    line = line.replace("\"entity.minecraft.", "\"e_");
                    bufferedWriter.write(line);
                    bufferedWriter.newLine();
                }
            }

        } catch (IOException e) {
            // On an I/O error the lines gathered before it are still returned.
            System.err.println("Error processing files: " + e.getMessage());
        }

        // Return the processed string
        return writer.toString();
    }

    /**
     * Joins the members of json2 into json1 by text splicing. Example: json1 {"a":1} and json2
     * {"b":2} give {"a":1,\n"b":2\n}.
     */
    public static String mergeJsonObject(String json1, String json2) {

        // The outer braces and a trailing comma are stripped only when they are the very first or
        // last characters, so surrounding whitespace leaves them in place.
        if (json2.startsWith("{")) {
            json2 = json2.substring(1);
        }
        if (json2.endsWith("}")) {
            json2 = json2.substring(0, json2.length() - 1);
        }
        if (json2.endsWith(",")) {
            json2 = json2.substring(0, json2.length() - 1);
        }

        // Find the position of the last closing brace in the first JSON
        int lastBraceIndex = json1.lastIndexOf('}');
        if (lastBraceIndex == -1) {
            throw new IllegalArgumentException("Invalid JSON object");
        }

        // Check if json1 is empty (other than braces)
        boolean isJson1Empty = !json1.substring(0, lastBraceIndex).contains(":");

        // Build merged JSON
        StringBuilder merged = new StringBuilder();
        merged.append(json1, 0, lastBraceIndex);
        if (!isJson1Empty) {
            merged.append(",\n");
        }
        merged.append(json2);
        merged.append("\n}");

        return merged.toString();
    }

    public static void main(String args[]) {

        // Object paths for object files
        Hashtable objectPaths = findLangAssets();
        String abbreviatedEntries, langCode;
        String originPath = "C:\\develop\\git2021\\blockly-1\\msg\\json_original\\";
        String destPath = "C:\\temp\\mcLang\\";
        // Hashtable key order is unspecified, so locales are processed in no fixed order.
        Iterator locales = objectPaths.keySet().iterator();
        while (locales.hasNext()) {

            String locale = (String) locales.next();
            // e.g. ta_in maps to ta, so ta.json names both input files and the output.
            langCode = localeMap.get(locale) + ".json";

            // Abbreviate file contents on the fly
            abbreviatedEntries = abbreviateKeys((String) objectPaths.get(locale));

            // Merge file
            try {
                // The original file's last character, expected to be its closing brace, is cut and
                // a comma added so the Minecraft entries continue the same object.
                String fileContent = Files.readString(Paths.get(originPath + langCode), StandardCharsets.UTF_8).trim();
                StringBuilder fullContent = new StringBuilder(fileContent.substring(0, fileContent.length() - 1) + ",");
                fullContent.append(abbreviatedEntries);
                // The second file loses its first character, expected to be its opening brace, so
                // its members follow the Minecraft lines and its closing brace ends the combined
                // object.
                fileContent = Files.readString(Paths.get("C:\\develop\\git2021\\blockly-1\\msg\\json_visualmodder\\" + langCode), StandardCharsets.UTF_8).trim();
                fullContent.append(fileContent.substring(1));
                // CREATE with TRUNCATE_EXISTING replaces any existing output file rather than
                // appending to it.
                Files.write(Paths.get(destPath + langCode), fullContent.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            } catch (IOException e) {
                // A failure is printed and the loop goes on to the next locale.
                e.printStackTrace();
            }

        }

    }
}
