package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.ui.forms.IDetailsPage;
import org.w3c.dom.Node;

/**
 * <code>DetailsPageProvider</code> that provides details pages for the
 * manifest master details block.
 * 
 */
public class ManifestDetailsPageProvider extends AbstractDetailsPageProvider {

    /**
     * Creates a new <code>ManifestDetailsPageProvider</code> with the given
     * master details block.
     * 
     * @param masterDetailsBlock
     *            The master details block the details are provided for.
     */
    public ManifestDetailsPageProvider (AbstractMasterDetailsBlock masterDetailsBlock) {

        super(masterDetailsBlock);
    }

    /**
     * Returns a details page for the given key. The object used as the key
     * identifies the input object (element) that must be represented by the
     * page.
     * 
     * @param element
     *            The element of the details page.
     */
    public IDetailsPage getPage (Object element) {

        AbstractDetailsPage detailsPage = null;

        // The key is assumed to be a DOM Node; any other object type fails this cast.
        Node n = (Node) element;
        String elementName = n.getNodeName();
        // The first three names are matched exactly, while the later ones use endsWith, so a
        // prefixed name such as "imsss:sequencing" still matches. Because of endsWith, "resources"
        // has to be tested before "resource".
        if (elementName.equals("manifest")) {
            detailsPage = new ManifestDetailsPage("Manifest");
        }
        else if (elementName.equals("metadata")) {
            // Metadata directly below the manifest gets its own page
            Node parent = n.getParentNode();
            // Only metadata whose direct parent is "manifest" gets the page with the schema
            // combos; metadata anywhere else gets the plain metadata page.
            if (parent != null
                    && parent.getNodeName().equals("manifest")) {
                detailsPage = new ManifestMetadataDetailsPage("Manifest Metadata");
            }
            else {
                detailsPage = new MetadataDetailsPage("Metadata");
            }
        }
        else if (elementName.equals("organizations")) {
            detailsPage = new ActivityTreesDetailsPage("Activity Trees");
        }
        else if (elementName.equals("organization")) {
            detailsPage = new ActivityTreeDetailsPage("Activity Tree");
        }
        else if (elementName.equals("item")) {
            detailsPage = new ActivityDetailsPage("Activity");
        }
        else if (elementName.endsWith("sequencing")) {
            detailsPage = new SequencingDetailsPage("Sequencing");
        }
        else if (elementName.endsWith("resources")) {
            detailsPage = new ResourcesDetailsPage("Resources");
        }
        else if (elementName.endsWith("resource")) {
            detailsPage = new ResourceDetailsPage("Resource");
        }
        else if (elementName.endsWith("file")) {
            detailsPage = new ResourceFileDetailsPage("Resource File");
        }
        else if (elementName.endsWith("dependency")) {
            detailsPage = new ResourceDependencyDetailsPage("Resource Dependency");
        }

        // Names not listed leave detailsPage null, so no page is shown for them and no master
        // block is attached.
        if (detailsPage != null) {
            detailsPage.setMasterDetailsBlock(getMasterDetailsBlock());
        }
        return detailsPage;
    }

    /**
     * This method is called by the master details block to determine the
     * object for which a details page must be passed to a details page
     * provider.
     * 
     * @param object
     *            The currently selected object in the master tree.
     */
    public Object getPageKey (Object object) {

        // Each selected node is its own key, so getPage is asked about the selected node itself.
        return object;
    }
}
