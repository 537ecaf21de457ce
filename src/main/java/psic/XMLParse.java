package psic;

/**
 * Reads tagged values out of the plain XML-like text the PKI server returns: getValue gives the
 * text between <tag> and the next </tag>, or the text after the name in an empty <tag .../>
 * element, or "" when the tag is absent.
 */
public class XMLParse {
	private String source = "";

	public void setSource(String source){
		this.source = (source == null) ? "" : source;
	}

	public String getValue(String tag){
		String open = "<" + tag + ">";
		int begin = source.indexOf(open);
		if (begin >= 0) {
			int end = source.indexOf("</" + tag + ">", begin + open.length());
			return (end < 0) ? "" : source.substring(begin + open.length(), end);
		}
		begin = source.indexOf("<" + tag + " ");
		int end = source.indexOf("/>", begin + 1);
		if (begin < 0 || end < 0)
			return "";
		return source.substring(begin + tag.length() + 2, end);
	}

	/**
	 * The name of the first tag in the source, or "" when there is none.
	 */
	public String getName(){
		int begin = source.indexOf('<');
		if (begin < 0)
			return "";
		int end = begin + 1;
		while (end < source.length() && " />".indexOf(source.charAt(end)) < 0)
			end++;
		return source.substring(begin + 1, end);
	}
}
