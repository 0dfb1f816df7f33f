package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

/**
 * A State.
 */
public class StateType extends AbstractDataType {

	/**
	 * A token equal to this accepts any value that RealType accepts.
	 */
	public static final String TOKEN_ANY_REAL = "#real";

	private String tokens = null;
	private String delimiter = ",";

	/**
	 * Constructor.
	 */
	public StateType() {
		setName("state");
	}

	/**
	 * Constructor.
	 */
	public StateType(String tokens) {
		// This constructor leaves the name null, so getDisplayName starts with "null".
		setTokens(tokens);
	}

	/**
	 * Constructor.
	 */
	public StateType(String tokens, String delimiter) {
		// This constructor also leaves the name null.
		setTokens(tokens);
		setDelimiter(delimiter);
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		if (data == null) {
			return false;
		}
		// Without tokens, nothing is accepted.
		if (getTokens() == null) {
			return false;
		}

		// is an empty value allowed?
		boolean acceptNil = getTokens().endsWith(getDelimiter());
		if (data.equals("") && acceptNil) {
			return true;
		}

		// split treats the delimiter as a regular expression and drops trailing empty strings, so
		// "a,b," yields only a and b.
		String[] tokens = getTokens().split(getDelimiter());
		for (int i = 0; i < tokens.length; i++) {
			if (data.equals(tokens[i])) {
				return true;
			}

			// provide support for #real tokens
			if (tokens[i].equals(TOKEN_ANY_REAL)) {
				RealType realType = new RealType();
				if (realType.validate(data)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Display string custom to StateType.
	 */
	@Override
	public String getDisplayName() {
		String display = getName();
		display = display + "(" + getTokens() + ")";
		return display;
	}

	/**
	 * @return the tokens
	 */
	public String getTokens() {
		return tokens;
	}

	/**
	 * @param tokens
	 *            the tokens to set
	 */
	public void setTokens(String tokens) {
		this.tokens = tokens;
	}

	/**
	 * @return the delimiter
	 */
	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * @param delimiter
	 *            the delimiter to set
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

}
