/*
 * Maps a "codec" element through Simple XML: four optional child elements, each read as text into
 * its own field and returned by a getter, so an absent element leaves null.
 */
package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;

@Element(name = "codec")
public class CodecXml{
	@Element(name = "priority", required = false)
	private String priority;

	@Element(name = "selected", required = false)
	private String selected;

	@Element(name = "name", required = false)
	private String name;

	@Element(name = "codec_id", required = false)
	private String codecId;

	public String getPriority() {
		return priority;
	}

	public String getSelected() {
		return selected;
	}

	public String getName() {
		return name;
	}

	public String getCodecId() {
		return codecId;
	}
}
