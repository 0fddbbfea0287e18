/*
 * Mutable bean for one message-center entry: an id, title, content, a count, an int url and a time
 * string. It can be built empty and filled by setters, or filled in one step by the six-argument
 * constructor. toString renders every field.
 */
package com.dalmetor.member.entity.message;

public class MessageCenterBean{
	private Integer id;
	private String title;
	private String content;
	private int count;
	/**
	 * The url is an int, not a link string, and its getter and setter keep that type.
	 */
	private int url;
	private String time;

	/**
	 * Leaves id, title, content and time null and count and url at 0 until setters run.
	 */
	public MessageCenterBean() {
	}


	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public Integer getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(int url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "MessageCenterBean{" +
				"id=" + id +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", count=" + count +
				", url='" + url + '\'' +
				", time='" + time + '\'' +
				'}';
	}

	/**
	 * Assigns the arguments in declared order; because count and url are both int, swapping them
	 * still compiles but stores them crossed.
	 */
	public MessageCenterBean(Integer id, String title, String content, int count, int url, String time) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.count = count;
		this.url = url;
		this.time = time;
	}

}
