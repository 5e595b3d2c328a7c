package com.dordefen.configs.model;

import java.util.List;

/**
 * Gson model of the search screen's start data; "lemma" holds the hot search words.
 */
public class ArticleSubjectReturnData {
    private List<String> lemma;

    public List<String> getLemma() {
        return lemma;
    }
}
