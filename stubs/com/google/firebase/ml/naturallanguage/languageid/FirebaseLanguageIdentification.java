// Stand-in for legacy Firebase ML language identification (firebase-ml-natural-language and its model are not
// served on Maven Central): a small identifier working on the text itself. Fewer than 3 letters: "und".
// Mostly letters of a non-Latin script: that script's main language ("ru", "ar", "zh", ...). Latin letters:
// each language scores its common words found in the text (and Turkish, German, Spanish, Portuguese their own
// letters); the single best score wins, no score or a tie gives "und".
package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseLanguageIdentification {
    private static final Map<Character.UnicodeScript, String> SCRIPTS = new HashMap<>();
    private static final Map<String, Set<String>> WORDS = new HashMap<>();
    private static final Map<String, String> LETTERS = new HashMap<>();

    static {
        // Each script maps to one language, so all Cyrillic text gives "ru" and all Arabic-script
        // text "ar", where the model also tells apart languages such as Ukrainian or Persian.
        SCRIPTS.put(Character.UnicodeScript.CYRILLIC, "ru");
        SCRIPTS.put(Character.UnicodeScript.ARABIC, "ar");
        SCRIPTS.put(Character.UnicodeScript.HAN, "zh");
        SCRIPTS.put(Character.UnicodeScript.HIRAGANA, "ja");
        SCRIPTS.put(Character.UnicodeScript.KATAKANA, "ja");
        SCRIPTS.put(Character.UnicodeScript.HANGUL, "ko");
        SCRIPTS.put(Character.UnicodeScript.GREEK, "el");
        SCRIPTS.put(Character.UnicodeScript.HEBREW, "he");
        SCRIPTS.put(Character.UnicodeScript.DEVANAGARI, "hi");
        SCRIPTS.put(Character.UnicodeScript.THAI, "th");

        // Only these nine Latin-script languages can win; text in any other gives "und" or one of
        // them, where the model covers many more.
        words("en", "the and is are was were you your i me my we our it this that what how why when where who "
                + "hello hi hey thanks thank please yes have has can will not do does don't with for of to from "
                + "good nice great all guys game play coin coins get got just know like");
        words("tr", "ve bir bu da de ne için ile çok var yok ben sen biz siz merhaba selam nasıl teşekkürler "
                + "evet hayır nasılsın iyi ama gibi daha şey neden kim oyun para");
        words("de", "und der die das ist nicht ich du wir ihr sie ein eine mit für auf hallo danke ja nein "
                + "wie was warum gut sehr auch aber noch");
        words("fr", "le la les et est un une des je tu nous vous il elle pas pour avec sur bonjour merci oui "
                + "non comment pourquoi très mais aussi");
        words("es", "el la los las y es un una que de yo tú nosotros para con por hola gracias sí cómo qué "
                + "porque muy pero también está bueno");
        words("pt", "o a os as e é um uma que de eu você nós para com por olá obrigado obrigada sim não "
                + "como muito mas também está bom");
        words("it", "il lo la gli le e è un una che di io tu noi per con ciao grazie sì no come perché "
                + "molto ma anche sono bene");
        words("nl", "de het een en is niet ik jij wij voor met op hallo dank bedankt ja nee hoe wat waarom "
                + "goed heel ook maar");
        words("id", "dan yang di ke dari ini itu saya aku kamu kami kita untuk dengan tidak ya halo terima "
                + "kasih apa bagaimana kenapa bagus sangat juga");

        LETTERS.put("tr", "ıışğİŞĞ");
        LETTERS.put("de", "ßäÄ");
        LETTERS.put("es", "ñÑ¿¡");
        LETTERS.put("pt", "ãõÃÕ");
    }

    private static void words(String language, String list) {
        WORDS.put(language, new HashSet<>(Arrays.asList(list.split(" "))));
    }

    public Task<String> identifyLanguage(String text) {
        // The result is worked out at once on the calling thread, not by an on-device model.
        return Tasks.forResult(identify(text));
    }

    private static String identify(String text) {
        Map<String, Integer> scriptLetters = new HashMap<>();
        int letters = 0;
        int latin = 0;
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (!Character.isLetter(c)) continue;
            letters++;
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            if (script == Character.UnicodeScript.LATIN) {
                latin++;
            } else if (SCRIPTS.containsKey(script)) {
                scriptLetters.merge(SCRIPTS.get(script), 1, Integer::sum);
            }
        }
        if (letters < 3) return "und";

        // Japanese text mixes kanji (HAN) with kana: any kana makes it Japanese
        if (scriptLetters.containsKey("ja") && scriptLetters.containsKey("zh")) {
            scriptLetters.merge("ja", scriptLetters.remove("zh"), Integer::sum);
        }
        String script = null;
        int scriptCount = 0;
        for (Map.Entry<String, Integer> e : scriptLetters.entrySet()) {
            if (e.getValue() > scriptCount) {
                script = e.getKey();
                scriptCount = e.getValue();
            }
        }
        if (scriptCount > latin) return script;
        if (latin == 0) return "und";

        Map<String, Integer> scores = new HashMap<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}']+")) {
            for (Map.Entry<String, Set<String>> e : WORDS.entrySet()) {
                if (e.getValue().contains(word)) scores.merge(e.getKey(), 1, Integer::sum);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            for (Map.Entry<String, String> e : LETTERS.entrySet()) {
                if (e.getValue().indexOf(text.charAt(i)) >= 0) scores.merge(e.getKey(), 1, Integer::sum);
            }
        }
        String best = "und";
        int bestScore = 0;
        boolean tie = false;
        for (Map.Entry<String, Integer> e : scores.entrySet()) {
            if (e.getValue() > bestScore) {
                best = e.getKey();
                bestScore = e.getValue();
                tie = false;
            } else if (e.getValue() == bestScore) {
                tie = true;
            }
        }
        // Ties and texts with no listed word or letter give "und"; no confidence value is worked
        // out.
        return tie ? "und" : best;
    }
}
