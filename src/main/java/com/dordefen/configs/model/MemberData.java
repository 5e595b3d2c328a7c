/*
 * Response wrapper whose "list" array is parsed into User objects and returned by getArticles.
 */
package com.dordefen.configs.model;

import java.util.List;

public class MemberData extends BaseModel {
	private List<User> list;

	public List<User> getArticles() {
		return list;
	}

}
