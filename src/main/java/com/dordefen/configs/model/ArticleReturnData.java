/*
 * Wraps the article list Gson fills from the list key of a response.
 */
package com.dordefen.configs.model;

import java.util.List;

public class ArticleReturnData extends BaseModel {

    private List<Article> list;
    public List<Article> getArticles() {
        return list;
    }
}
