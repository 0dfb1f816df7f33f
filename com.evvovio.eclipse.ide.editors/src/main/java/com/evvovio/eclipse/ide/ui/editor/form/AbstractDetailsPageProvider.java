package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IDetailsPageProvider;

/**
 * This abstract class contains base code to support detail page providers for master detail blocks.
 * 
 * @see AbstractDetailsPage
 * @see AbstractMasterDetailsBlock
 * 
 */
public abstract class AbstractDetailsPageProvider implements IDetailsPageProvider {
	private AbstractMasterDetailsBlock masterDetailsBlock = null;

	public AbstractDetailsPageProvider(AbstractMasterDetailsBlock block) {
		setMasterDetailsBlock(block);
	}

	/**
	 * Subclasses map a key from getPageKey to a page.
	 */
	public abstract IDetailsPage getPage(Object key);

	/**
	 * Uses the selected object itself as the key, so each distinct object can map to its own page.
	 */
	public Object getPageKey(Object object) {
		return object;
	}

	public AbstractMasterDetailsBlock getMasterDetailsBlock() {
		return masterDetailsBlock;
	}

	public void setMasterDetailsBlock(AbstractMasterDetailsBlock masterDetailsBlock) {
		this.masterDetailsBlock = masterDetailsBlock;
	}
}
