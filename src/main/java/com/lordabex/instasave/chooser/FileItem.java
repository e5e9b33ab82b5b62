/*
 * Folder entry for the chooser list: a name plus the parent directory path. Entries are ordered by
 * lowercased name, so "Music" sorts before "pictures".
 */
package com.lordabex.instasave.chooser;

public class FileItem implements Comparable {

	private String name;
	private String parentPath;

	public FileItem(String name, String parentPath) {
		super();
		this.name = name;
		this.parentPath = parentPath;
	}

	public int compareByName(FileItem item) {
		return name.toLowerCase().compareTo(item.getName().toLowerCase());
	}

	public String getName() {
		return name;
	}

	public String getParentPath() {
		return parentPath;
	}

	@Override
	public int compareTo(Object another) {
		return compareByName((FileItem) another);
	}

}
