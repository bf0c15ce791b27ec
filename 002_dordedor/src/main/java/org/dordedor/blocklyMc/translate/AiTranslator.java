/*
 * Command-line tool that machine-translates a message file into other languages through the OpenAI
 * Responses API. main asks on the console which file to translate and picks the directory, source
 * file and output extension. For each entry of targetLanguages it then sends the whole source text
 * to translateJson and writes the answer next to the source as the language code plus the
 * extension. translateJson builds a system instruction to translate only human-readable string
 * values and keep the JSON structure, posts it with the key from the OPENAI_API_KEY variable, and
 * pulls the first text answer out of the reply.
 */
package org.dordedor.blocklyMc.translate;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class AiTranslator {

    private static final String jsonSourceDir = "C:\\develop\\git2021\\blockly-1\\msg\\json_visualmodder\\";
    private static final String aiOutputDir = "C:\\develop\\git2021\\blockly-1\\editor\\minecraft\\msg_aiTranslated\\";

    private static final String sourceJsonName =  "visualmodder.json";
    private static final String sourceJsName =  "visualmodder.js";

    private static String [] targetLanguages =   new String[] {
    };

    private static String [] supportedLanguages =  new String[] {
            "ar", "cs", "da", "de", "el", "es", "et", "fa", "fr", "he", "hr",
            "hu", "is", "it", "ja", "ko", "mk", "ms", "nl", "nb", "pl", "pt-br",
            "ro", "ru", "sk", "sv", "ta", "th", "tr", "uk", "vi", "zh-hans",
            "zh-hant", "az", "be", "bg", "fi", "hi", "hy", "id", "ig", "kn", "lo",
            "lt", "lv", "sl", "sq", "sr", "tl", "yo"
    };

    private final static HttpClient httpClient = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_2)
            .build();

    private static final String openAiResponsesUrl = "https://api.openai.com/v1/responses";


    public static String translateJson(String jsonFileName, String targetLanguage, String openAiKey) throws Exception {

        // Load JSON file
        String inputJsonContent = Files.readString(Path.of(jsonFileName), StandardCharsets.UTF_8);

        // Build request body for Responses API
        JSONObject requestBody = new JSONObject();
        requestBody.put("model", "gpt-5-nano");
        requestBody.put("max_output_tokens",40000);

        JSONArray input = new JSONArray();

        input.put(new JSONObject()
                .put("role", "system")
                .put("content", """
                        You are a translation assistant.
                        Translate all user-visible text in the JSON to the target language.
                        Do NOT change JSON keys, structure, numbers, or formatting.
                        Only translate human-readable string values.
                        Return ONLY valid JSON."""));

        // The target language code and the full file text go in one user message, for example
        // "Target language: de" followed by the file contents.
        input.put(new JSONObject()
                .put("role", "user")
                .put("content",
                        "Target language: " + targetLanguage + "\n\n" +
                                "JSON:\n" + inputJsonContent
                ));

        requestBody.put("input", input);

        // Send request
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(openAiResponsesUrl))
                .header("Authorization", "Bearer " + openAiKey)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(requestBody.toString()))
                .build();

        HttpResponse<String> response =
                httpClient.send(request, HttpResponse.BodyHandlers.ofString());

        // Extract text
        JSONObject responseJson = new JSONObject(response.body());
        System.out.print(responseJson.toString(2));

        // Preferred: direct field (if present)
        if (responseJson.has("output_text")) {
            return  responseJson.getString("output_text");
        }

        // Fallback: walk output[]
        JSONArray output = responseJson.getJSONArray("output");
        for (int i = 0; i < output.length(); i++) {
            JSONObject item = output.getJSONObject(i);
            if ("message".equals(item.optString("type"))) {
                JSONArray content = item.getJSONArray("content");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject c = content.getJSONObject(j);
                    if ("output_text".equals(c.optString("type"))) {
                        return  c.getString("text");
                    }
                }
            }
        }

        throw new RuntimeException("No translated text found in response");
    }


    /**
     * Any answer other than exactly "0" selects the index page mode; closing the Scanner also
     * closes System.in, so the console cannot be read again afterwards.
     */
    public static String askTranslationMode()
    {
        Scanner myObj = new Scanner(System.in);  // Create a Scanner object
        System.out.print("enter 0 for translating labels in toolbox, enter 1 for translating labels on index page");
        String mode = myObj.nextLine();
        myObj.close();
        return mode;
    }

        public static void main(String[] args) throws Exception {

        String openAiKey = System.getenv("OPENAI_API_KEY");
        String baseDir = null;
        String sourceFilename = null;
        String targetExtension = null;

        String mode = askTranslationMode();
        // Mode 0 translates the toolbox labels from the JSON source folder; the other mode
        // translates the JavaScript index-page labels in the AI output folder.
        if(mode.equals("0"))
        {
            // toolbox....
            baseDir =  jsonSourceDir;
            sourceFilename = sourceJsonName;
            targetExtension = ".json";
        }
            else
        {
            // index page labels....
            baseDir =  aiOutputDir;
            sourceFilename = sourceJsName;
            targetExtension = ".js";
        }



        // Example: in mode 0 with language "de", the result is written to de.json in the source
        // folder; CREATE with TRUNCATE_EXISTING overwrites an earlier result instead of appending
        // to it.
        for (String targetLang : targetLanguages) {

            // The source is read afresh for each language, and an exception from any request stops
            // the loop, leaving later languages untranslated while files already written stay in
            // place.
            String translatedJson = translateJson(baseDir + sourceFilename, targetLang, openAiKey);

            Files.write(
                    Paths.get(baseDir + targetLang + targetExtension),
                    translatedJson.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);

            System.out.println("Translated JSON:" +  baseDir + targetLang + targetExtension);
        }
    }
}
