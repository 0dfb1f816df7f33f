/*
 * Maps nodes of a manifest DOM to tree children, labels and icons by switching on the node type
 * and then on the element name. getChildren gathers an element's children from one or more
 * filtered NodeLists and joins them in the order given through getChildrenFromNodeLists.
 * hasChildren rebuilds that same array and tests its length. The style bitmask is set at
 * construction or through setStyle, and the per-element child methods share it. When an element's
 * SHOW_ bit is clear, that element reports no children, which collapses the tree at that level.
 */
package com.evvovio.eclipse.ide.ui.manifest;

import com.evvovio.eclipse.ide.core.manifest.xml.ActivityElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ResourceElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ManifestTreeHelper {

	/**
	 * SHOW_ALL sets every bit, so every "style & flag" test passes and all levels expand under it.
	 */
	public static final int SHOW_ALL					= ~0;
	/**
	 * Each flag is a distinct single bit from 1 << 1 upward. Flags combine with | and are tested
	 * as style & FLAG, where a zero result hides that level.
	 */
	public static final int SHOW_MANIFEST				= 1 << 1;
	public static final int SHOW_METADATA				= 1 << 2;
	public static final int SHOW_ACTIVITY_TREES			= 1 << 3;
	public static final int SHOW_ACTIVITY_TREE			= 1 << 4;
	public static final int SHOW_ACTIVITY				= 1 << 5;
	public static final int SHOW_ACTIVITY_RESOURCE		= 1 << 6;
	public static final int SHOW_SEQUENCING				= 1 << 7;
	public static final int SHOW_RESOURCES				= 1 << 8;
	public static final int SHOW_RESOURCE				= 1 << 9;
	public static final int SHOW_RESOURCE_FILE			= 1 << 10;
	
	/**
	 * With SHOW_ALL_SEQUENCING, for example, style & SHOW_RESOURCES is 0. The resources element
	 * then returns EMPTY_ARRAY and hasChildren reports false for it.
	 */
	public static final int SHOW_DEFAULT_MANIFEST = 
		SHOW_MANIFEST | SHOW_ACTIVITY_TREES | SHOW_ACTIVITY_TREE | 
		SHOW_ACTIVITY | SHOW_RESOURCES | SHOW_RESOURCE;
	public static final int SHOW_ALL_SEQUENCING =
							SHOW_MANIFEST | SHOW_ACTIVITY_TREES | SHOW_ACTIVITY_TREE |
							SHOW_ACTIVITY | SHOW_SEQUENCING ;
	/**
	 * This preset lacks SHOW_RESOURCES, so the resources element collapses. A resource reached as
	 * the first child of an item with a resolved identifierref still expands into metadata, file
	 * and dependency children, because SHOW_RESOURCE is set.
	 */
	public static final int SHOW_ALL_METADATA = 
							SHOW_MANIFEST | SHOW_ACTIVITY_TREES | SHOW_ACTIVITY_TREE | 
							SHOW_ACTIVITY | SHOW_RESOURCE;
	/**
	 * Read on every child lookup, so a new value applies from the next getChildren call. Both
	 * constructors overwrite this initial value through setStyle.
	 */
	private int style = SHOW_ALL;
	/**
	 * Shared zero-length result for leaves and hidden levels, so getChildren callers can test
	 * length without a null check.
	 */
	public static final Object[] EMPTY_ARRAY = new Object[0];
	
	public ManifestTreeHelper() {
		super();
		setStyle(SHOW_ALL);
	}

	/**
	 * @param style
	 */
	public ManifestTreeHelper(int style) {
		super();
		setStyle(style);
	}

	/**
	 * Override this method to return the text for this node.
	 * 
	 * @param node
	 * @return
	 */
	public String getLabelText( Object node ) {
		Node dom_node = (Node)node;
		String label_text = null;
		int dom_node_type = dom_node.getNodeType();
		
		if (dom_node_type == Node.DOCUMENT_NODE) {
			label_text = "Manifest";
			
		} else if (dom_node_type == Node.ELEMENT_NODE) {
			Document document = dom_node.getOwnerDocument();
			String node_name = dom_node.getNodeName();
			Element node_element = (Element)dom_node;
				
			if (node_name.equals("manifest")) {
				label_text = "Manifest";
			
			} else if (node_name.equals("organizations")) {
				label_text = "Activity Trees";

			} else if (node_name.equals("organization")) {
				// Takes the text of the first title descendant of the organization. Any failure
				// falls back to "(No Activity)": no title element makes item(0) null, and a first
				// child that is not a Text node throws ClassCastException.
				try {
					NodeList title_nodes = node_element.getElementsByTagName("title");
					Text title_text = (Text)(title_nodes.item(0).getFirstChild());
					label_text = title_text.getData();
				} catch (Exception e) {
					label_text = "(No Activity)";
				}

			} else if (node_name.equals("item")) {
				ActivityElementWrapper activityNode = 
					new ActivityElementWrapper(node_element);
				label_text = activityNode.getTitle("(No Title)");
				
			} else if (node_name.equals("sequencing") || node_name.equals("imsss:sequencing")) {
				SequencingElementWrapper sequencingNode = 
					new SequencingElementWrapper(node_element);
				label_text = sequencingNode.getID("Sequencing");
				
			} else if (node_name.equals("sequencingCollection") || node_name.equals("imsss:sequencingCollection")) {
					label_text = "Sequencing Collection";

			} else if (node_name.equals("metadata")) {
				label_text = "Metadata";

			} else if (node_name.equals("resources")) {
				label_text = "Resources";

			} else if (node_name.equals("resource")) {
				// Prefers the href, then the identifier, then "?", and an empty string counts as
				// missing. E.g. href "" with identifier "RES-1" gives the label "RES-1".
				ResourceElementWrapper resource = 
					new ResourceElementWrapper(node_element);
				String scorm_type = resource.getScormType("asset");
				String href = resource.getHref();
				String resource_id = resource.getIdentifier();
				if (href != null && href.length() > 0) {
					label_text = href;
				} else if (resource_id != null && resource_id.length() > 0) {
					label_text = resource_id;
				} else {
					label_text = "?";
				}

			} else if (node_name.equals("file")) {
				label_text = node_element.getAttribute("href");
				if (label_text == null) label_text = "?";

			} else if (node_name.equals("dependency")) {
				// A dependency takes the label of the resource it points to, found through
				// getElementById and computed recursively. So a resource with href "a.html" shows
				// as "a.html". getElementById finds only attributes that the parser registered as
				// IDs, and if nothing matches, the raw identifier is shown instead.
				String resource_id = node_element.getAttribute("identifierref");
				label_text = null;
				if (resource_id != null) {
					Element element = document.getElementById(resource_id);
					if (element != null) {
						label_text = getLabelText(element);
					} else {
						label_text = resource_id;
					}
				}
				if (label_text == null) label_text = "?";
					
			} else {
				label_text = node_name;
			}	
			
		} else {
			label_text = "";
		}
		
		return label_text; 
	}

	/**
	 * Override this method to return the label image that belongs to this node.
	 * 
	 * @param node
	 * @return
	 */
	public Image getLabelImage( Object node ) {
		Node dom_node = (Node)node;
		Image image = null;
		int dom_node_type = dom_node.getNodeType();
		
		if (dom_node_type == Node.DOCUMENT_NODE) {
			image = ImagesAndIcons.getImage("icons/scorm/manifest.gif");
			
		} else if (dom_node_type == Node.ELEMENT_NODE) {
			String node_name = dom_node.getNodeName();
				Element node_element = (Element)dom_node;
				
				if (node_name.equals("manifest")) {
					image = ImagesAndIcons.getImage("icons/scorm/manifest.gif");

				} else if (node_name.equals("organizations")) {
					image = ImagesAndIcons.getImage("icons/scorm/activityTree.png");

				} else if (node_name.equals("organization")) {
					image = ImagesAndIcons.getImage("icons/scorm/activity.png");

				} else if (node_name.equals("item")) {
					Element element = (Element)dom_node;
					// Tests the same identifierref attribute that getItemChildren uses to add a
					// resource child. Only a non-empty value selects the activity_resource icon.
					if (element.hasAttribute("identifierref") 
							&& element.getAttribute("identifierref").length() > 0) {
							image = ImagesAndIcons.getImage("icons/scorm/activity_resource.png");
					} else {
						image = ImagesAndIcons.getImage("icons/scorm/activity.png");
					}

				} else if (node_name.equals("sequencing") || node_name.equals("imsss:sequencing")) {
					image = ImagesAndIcons.getImage("icons/scorm/sequencing.png");

				} else if (node_name.equals("sequencingCollection")) {
					image = ImagesAndIcons.getImage("icons/scorm/sequencing.png");

				} else if (node_name.equals("imsss:sequencingCollection")) {
					image = ImagesAndIcons.getImage("icons/scorm/sequencing.png");

				} else if (node_name.equals("metadata")) {
					image = ImagesAndIcons.getImage("icons/scorm/metadata.png");
					
				} else if (node_name.equals("resources")) {
					image = ImagesAndIcons.getImage("icons/scorm/resources.png");
				
				} else if (node_name.equals("resource")) {
					String scorm_type = node_element.getAttribute("adlcp:scormType");
					String href = node_element.getAttribute("href");
					
					if (scorm_type == null) {
						scorm_type = node_element.getAttributeNS("adlcp", "scormType");
					}
					
					if (scorm_type == null) scorm_type = "";
					
					// With a non-null href, type "sco" or "asset" each picks its own icon, and a
					// null href picks the collection icon. Whatever is still unset after this,
					// such as an href with another type, gets the generic resource icon below.
					if (href != null) {
						if (scorm_type.equals("sco")) {
							image = ImagesAndIcons.getImage("icons/scorm/sco.png");
						} else if (scorm_type.equals("asset")) {
							image = ImagesAndIcons.getImage("icons/scorm/asset.png");
						}
					} else {
						image = ImagesAndIcons.getImage("icons/scorm/resourceCollection.png");
					}
					
					if (image == null) {
						image = ImagesAndIcons.getImage("icons/scorm/resource.png");
					}

				} else if (node_name.equals("file")) {
					image = ImagesAndIcons.getImage("icons/scorm/resourceFile.png");

				} else if (node_name.equals("dependency")) {
					image = ImagesAndIcons.getImage("icons/scorm/resourceDependency.png");

				} else {
					image = null;
				}
		}

		return image;
	}

	
	/**
	 * Dispatches on node type and element name. A Document yields its root element as its only
	 * child, and each element named below uses its matching child method. Every other node,
	 * including metadata, file and dependency elements, gets EMPTY_ARRAY. The manifest and
	 * sequencingCollection children are built without any style test.
	 */
	public Object[] getChildren(Node node) {
		Object[] children = EMPTY_ARRAY;
		
		short node_type = node.getNodeType();
		String node_name = node.getNodeName();
		Element node_element = null;

		if (node_type == Node.DOCUMENT_NODE) {
			Document document = (Document)node;
			children = new Object[] { document.getDocumentElement() };

		} else if (node.getNodeType() == Node.ELEMENT_NODE) {
			node_element = (Element)node;
			if (node_name.equals("manifest")) {
				children = getManifestChildren(node_element);

			} else if (node_name.equals("organizations")) {
				children = getOrganizationsChildren(node_element);
				
			} else if (node_name.equals("organization")) {
				children = getOrganizationChildren(node_element);

			} else if (node_name.equals("item")) {
				children = getItemChildren(node_element);

			} else if (node_name.equals("sequencing") || node_name.equals("imsss:sequencing")) {
				children = getSequencingChildren(node_element);

			} else if (node_name.equals("sequencingCollection") || node_name.equals("imsss:sequencingCollection")) {
				children = getSequencingCollectionChildren(node_element);

			} else if (node_name.equals("resources")) {
				children = getResourcesChildren(node_element);
				
			} else if (node_name.equals("resource")) {
				children = getResourceChildren(node_element);
			}			
		}

		return children;
	}

	
	/**
	 * Builds the full child array just to count it, so it costs as much as a getChildren call. It
	 * always agrees with getChildren, including for levels hidden by style.
	 */
	public boolean hasChildren(Node node) {
		Object[] children = getChildren(node);
		return ((children.length > 0) ? true : false);
	}

	
	/**
	 * Attributes are not DOM children, so their parent is the owner element. Every other node uses
	 * getParentNode, which is null for a Document and gives the Document for the root element,
	 * matching the Document-to-root step in getChildren.
	 */
	public Object getParent(Node node) {
		Node parent_node = null;
		int node_type = node.getNodeType();
		
		if (node_type == Node.ATTRIBUTE_NODE) {
			parent_node = ((Attr)node).getOwnerElement();
		} else {
			parent_node = node.getParentNode();
		}
			
		return parent_node;
	}
	
	
	/**
	 * Children come grouped in this order: metadata, organizations, resources, then prefixed
	 * sequencing collections and namespaced sequencing elements. Each group keeps document order.
	 */
	protected Object[] getManifestChildren(Element element) {
		return getChildrenFromNodeLists(new NodeList[] {
			// Metadata
			getChildElements(element, "metadata"),
			// Activity Trees
			getChildElements(element, "organizations"),
			// Resources
			getChildElements(element, "resources"),
			// Sequencing
			getChildElements(element, "imsss:sequencingCollection"),
			getChildElementsNS(element, "imsss", "sequencing"),
		});
	}

	
	/**
	 * Calls getElementsByTagName directly rather than the direct-child filter, so organization
	 * elements at any depth below this element are listed.
	 */
	protected Object[] getOrganizationsChildren(Element element) {
		if ((style & SHOW_ACTIVITY_TREES) == 0) {
			return EMPTY_ARRAY;
		}

		NodeList nodelists[] = new NodeList[] {
			// Activity Tree
			element.getElementsByTagName("organization"),
		};

		return getChildrenFromNodeLists(nodelists);
	}
	
	
	protected Object[] getOrganizationChildren(Element element) {
		if ((style & SHOW_ACTIVITY_TREE) == 0) {
			return EMPTY_ARRAY;
		}

		NodeList nodelists[] = new NodeList[] {
			// Metadata
			getChildElements(element, "metadata"),
			// Activity
			getChildElements(element, "item"),
			// Sequencing
			getChildElements(element, "imsss:sequencing"),
			getChildElementsNS(element, "imsss", "sequencing"),
		};

		return getChildrenFromNodeLists(nodelists);
	}
	
	
	/**
	 * When identifierref resolves to an element, that resource is prepended ahead of metadata,
	 * child items and sequencing. E.g. three children plus a resolved reference give a
	 * four-element array with the resource at index 0, while an unresolved reference leaves the
	 * array as it was. getParent on that resource still returns its own DOM parent, not this item.
	 */
	protected Object[] getItemChildren(Element element) {
		if ((style & SHOW_ACTIVITY) == 0) {
			return EMPTY_ARRAY;
		}

		NodeList nodelists[] = new NodeList[] {
			// Metadata
			getChildElements(element, "metadata"),
			// Child Activities
			getChildElements(element, "item"),
			// Sequencing
			getChildElements(element, "imsss:sequencing"),
			getChildElementsNS(element, "imsss", "sequencing"),
		};

		Object objects[] = getChildrenFromNodeLists(nodelists);

		if (element.hasAttribute("identifierref")) {
			String resource_identifier = element.getAttribute("identifierref");
			Document document = element.getOwnerDocument();
			Element resource_element = document.getElementById(resource_identifier);
			if (resource_element != null) {
				Object gui_objects[] = new Object[objects.length + 1];
				System.arraycopy(objects, 0, gui_objects, 1, objects.length);
				gui_objects[0] = resource_element;
				objects = gui_objects;
			}
		}

		return objects;
	}
	

	protected Object[] getSequencingChildren(Element element) {
		if ((style & SHOW_SEQUENCING) == 0) {
			return EMPTY_ARRAY;
		}
		return EMPTY_ARRAY;
	}
	

	/**
	 * Reads no style bit and uses descendant searches, so sequencing elements at any depth below
	 * the collection are included, not only direct children.
	 */
	protected Object[] getSequencingCollectionChildren(Element element) {
		NodeList sequenceList = element.getElementsByTagName("imsss:sequencing");
		NodeList sequenceListNS = element.getElementsByTagNameNS("imsss", "sequencing");
		NodeList nodelists[] = new NodeList[] { sequenceList, sequenceListNS };

		return getChildrenFromNodeLists(nodelists);
	}
	

	protected Object[] getResourcesChildren(Element element) {
		if ((style & SHOW_RESOURCES) == 0) {
			return EMPTY_ARRAY;
		}

		NodeList nodelists[] = new NodeList[] {
			// Metadata
			getChildElements(element, "metadata"),
			// Resources
			getChildElements(element, "resource"),
		};

		return getChildrenFromNodeLists(nodelists);
	}
	

	protected Object[] getResourceChildren(Element element) {
		if ((style & SHOW_RESOURCE) == 0) {
			return EMPTY_ARRAY;
		}

		NodeList nodelists[] = new NodeList[] {
			// Metadata
			getChildElements(element, "metadata"),
			// File
			getChildElements(element, "file"),
			// Dependency
			getChildElements(element, "dependency"),
		};

		return getChildrenFromNodeLists(nodelists);
	}
	

	/**
	 * Narrows the descendant search to direct children by comparing each match's parent with
	 * parent_element. The result is a snapshot list built at call time, not a live NodeList.
	 */
	protected NodeList getChildElements(Element parent_element, String node_name) {
		NodeList children = parent_element.getElementsByTagName(node_name);
		List results = new ArrayList();
		
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getParentNode().equals(parent_element)) {
				results.add(child);
			}
		}
		
		return asNodeList(results);
	}

	
	/**
	 * Scans only direct children in one pass and accepts either tag name, so matches of both names
	 * stay interleaved in document order.
	 */
	protected NodeList getChildElements(Element parent_element, String node_name1, String node_name2) {
		List results = new ArrayList();
		NodeList children = parent_element.getChildNodes();
		Node child = null;
		
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if ((child.getNodeName().equals(node_name1))) {
					results.add(child);
				} else if (child.getNodeName().equals(node_name2)) {
					results.add(child);
				}
			}
		}
		
		return asNodeList(results);
	}


	/**
	 * Same direct-child filter as getChildElements, but matches on namespace URI and local name
	 * instead of the qualified tag name.
	 */
	protected NodeList getChildElementsNS(Element parent_element, String namespaceURI, String node_name) {
		NodeList children = parent_element.getElementsByTagNameNS(namespaceURI, node_name);
		List results = new ArrayList();
		
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getParentNode().equals(parent_element)) {
				results.add(child);
			}
		}
		
		return asNodeList(results);
	}
	

	/**
	 * Wraps the given list without copying it, so the NodeList reflects that list's contents at
	 * the time each item is read.
	 */
	protected NodeList asNodeList(List nodes) {	
		
		final List defaultNodes = nodes;
		
		return new NodeList() {
			List nodes = defaultNodes;
			public int getLength() {
				return nodes.size();
			}
			public Node item(int index) {
				return (Node)nodes.get(index);
			}
		};

	} // asNodeList
	
	
	/**
	 * A first pass sums all lengths to size the array, and a second copies items in list order, so
	 * the groups keep the order the caller gave them. E.g. lists of lengths 1, 2 and 0 give three
	 * children: index 0 from the first list, and 1 and 2 from the second.
	 */
	protected Object[] getChildrenFromNodeLists( NodeList lists[] ) {		
		int childCount = 0;
		for (int i = 0; i < lists.length; i++) {
			childCount += lists[i].getLength();
		}
		
		Object children[] = new Object[childCount];
		int childIndex = 0;
		
		for (int i = 0; i < lists.length; i++) {
			for (int j = 0; j < lists[i].getLength(); j++, childIndex++) {
				children[childIndex] = lists[i].item(j);
			}
		}
		
		return children;
	}

	
	/**
	 * @return Returns the style.
	 */
	public int getStyle() {
		return style;
	}
	/**
	 * @param style The style to set.
	 */
	public void setStyle(int style) {
		this.style = style;
	}
}
