// Stand-in for legacy Firebase ML natural language (firebase-ml-natural-language is not served on Maven
// Central): gives the on-device language identifier, FirebaseLanguageIdentification.
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

public class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage instance = new FirebaseNaturalLanguage();

    private final FirebaseLanguageIdentification languageIdentification = new FirebaseLanguageIdentification();

    private FirebaseNaturalLanguage() {
    }

    public static FirebaseNaturalLanguage getInstance() {
        return instance;
    }

    public FirebaseLanguageIdentification getLanguageIdentification() {
        return languageIdentification;
    }
}
