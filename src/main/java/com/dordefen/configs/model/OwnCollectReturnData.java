/*
 * Response wrapper whose articleInfo array is parsed into Article objects.
 */
package com.dordefen.configs.model;

import java.util.List;

public class OwnCollectReturnData extends BaseModel{

	private List <Article> articleInfo;

	public List<Article> getArticleInfo() {
		return articleInfo;
	}
	
}
