/*
 * Chooses which menu factory serves a selected DOM element, based on its node name. It also holds
 * the OperationContext and TreeViewer that factories and their actions reach through it. Each
 * factory is created per call and given this provider, so a context or viewer set later is seen by
 * factories built afterwards and by actions that read the provider when they run.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.OperationContext;

import org.eclipse.jface.viewers.TreeViewer;
import org.w3c.dom.Element;

public class ElementActionFactoryProvider {
	/** Member variables */
	private OperationContext operationContext = null;
	private TreeViewer treeViewer = null;

	/** Constructors */

	public ElementActionFactoryProvider() {
	}

	/**
	 * Constructor - accepts an operation context
	 * @param context
	 */
	public ElementActionFactoryProvider(OperationContext context) {
		super();
		this.setOperationContext(context);
	}
	
	/**
	 * Constructor - accepts a tree viewer
	 * @param viewer
	 */
	public ElementActionFactoryProvider(TreeViewer viewer) {
		super();
		this.setTreeViewer(viewer);
	}

	/**
	 * Full blown constructor
	 * @param context
	 * @param viewer
	 */
	public ElementActionFactoryProvider(OperationContext context, TreeViewer viewer) {
		super();
		this.setOperationContext(context);
		this.setTreeViewer(viewer);
	}

	/** Public methods */

	/**
	 * construct a subclass of the BaseElementActionFactory based on the element's nodeName
	 * @param element
	 * @return
	 */
	public BaseElementActionFactory getActionFactory(Element element) {
		// A new factory is created on every call; nothing is cached.
		BaseElementActionFactory factory = null;
		// getNodeName returns the qualified name with any prefix, which is why sequencing names
		// are matched both bare and as 'imsss:sequencing'.
		String nodeName = element.getNodeName();

		// Matches are exact and case-sensitive, so 'Manifest' or a prefixed 'x:manifest' gets no
		// factory.
		if (nodeName.equals("manifest")) {
			factory = new ManifestActionFactory(this);
		}
		else if (nodeName.equals("metadata")) {
			factory = new MetadataActionFactory(this);
		}
		else if (nodeName.equals("organizations")) {
			factory = new ActivityTreesActionFactory(this);
		}
		else if (nodeName.equals("organization") ||
				nodeName.equals("item")) {
			// Both activity-tree levels share one menu builder.
			factory = new ActivityActionFactory(this);
		}
		else if (nodeName.equals("sequencing") ||
				nodeName.equals("imsss:sequencing")) {
			factory = new SequencingActionFactory(this);
		}
		else if (nodeName.equals("sequencingCollection") ||
				nodeName.equals("imsss:sequencingCollection")) {
			factory = new SequencingCollectionActionFactory(this);
		}
		else if (nodeName.equals("resources")) {
			factory = new ResourcesActionFactory(this);
		}
		else if (nodeName.equals("resource")) {
			factory = new ResourceActionFactory(this);
		}
		else if (nodeName.equals("file")) {
			factory = new ResourceFileActionFactory(this);
		}
		else if (nodeName.equals("dependency")) {
			factory = new ResourceDependencyActionFactory(this);
		}

		// Null when no name matches, for example a 'title' element; the caller must check for it.
		return factory;
	}

	/** Accessors */

	public OperationContext getOperationContext() {
		return this.operationContext;
	}


	public void setOperationContext(OperationContext operationContext) {
		this.operationContext = operationContext;
	}
	
	
	public TreeViewer getTreeViewer() {
		return this.treeViewer;
	}


	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

}
