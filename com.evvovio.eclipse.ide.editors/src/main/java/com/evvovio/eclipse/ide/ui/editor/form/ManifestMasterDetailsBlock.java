package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeContentProvider;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeHelper;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeLabelProvider;
import com.evvovio.eclipse.ide.ui.manifest.actions.ManifestTreeMenuHelper;
import com.evvovio.eclipse.ide.ui.manifest.dnd.LocalTransfer;
import com.evvovio.eclipse.ide.ui.manifest.dnd.ManifestTreeDndSupport;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;

/**
 * <code>MasterDetailsBlock</code> defining how the manifest's master section
 * (tree) looks and how the corresponding details pages are accessed from it.
 * 
 */
public class ManifestMasterDetailsBlock extends AbstractMasterDetailsBlock {

    /**
     * Common keys for buttons.
     */
    public final static int BUTTON_ADD = 0;

    /**
     * The button keys are consecutive indexes from 0, starting from BUTTON_ADD, so they can be
     * used as positions in the buttons array.
     */
    public final static int BUTTON_UP = BUTTON_ADD + 1;

    public final static int BUTTON_DOWN = BUTTON_UP + 1;

    public final static int BUTTON_REMOVE = BUTTON_DOWN + 1;

    /**
     * The manifest tree viewer.
     */
    private TreeViewer treeViewer = null;

    /**
     * The array of (action) buttons.
     */
    private Button[] buttons = null;

    /**
     * Creates a new <code>ManifestMasterDetailsBlock</code> with the given
     * master form page.
     * 
     * @param masterFormPage
     *            The master form page.
     */
    public ManifestMasterDetailsBlock (final ManifestMasterFormPage masterFormPage) {

        super(masterFormPage);
        setDetailsPageProvider(new ManifestDetailsPageProvider(this));
    }

    /**
     * @see AbstractMasterDetailsBlock#setInputDocument(Document)
     */
    public void setInputDocument (Document inputDocument) {

        super.setInputDocument(inputDocument);
        // Before createMasterPart runs there is no viewer. The document kept by the superclass is
        // applied to the tree later in createMasterPart.
        if (this.treeViewer != null) {
            if (inputDocument != null) {
                treeViewer.setInput(inputDocument);
            }
        }
    }

    /**
     * @see AbstractMasterDetailsBlock#getSelectionProvider()
     */
    public ISelectionProvider getSelectionProvider () {

        return getTreeViewer();
    }

    /**
     * Creates the manifest tree viewer to the master form.
     * 
     * @param managedForm
     *            The managed form associated with the master section.
     * @param parent
     *            The parent control.
     */
    protected void createMasterPart (final IManagedForm managedForm, Composite parent) {

        // Initialize toolkit and section
        FormToolkit toolkit = managedForm.getToolkit();
        Section section = toolkit.createSection(parent, Section.TITLE_BAR);
        section.setText("Manifest Tree");
        section.marginWidth = 5;
        section.marginHeight = 5;

        // Create a composite for the client area of the section to contain
        // the other UI components.
        Composite client = toolkit.createComposite(section, SWT.WRAP);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 2;
        layout.marginHeight = 2;
        client.setLayout(layout);

        // Create the tree.
        Tree t = toolkit.createTree(client, SWT.SINGLE);
        GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL
                | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL);
        // The tree spans every column of the client grid, so it takes the whole width.
        gd.horizontalSpan = layout.numColumns;
        t.setLayoutData(gd);

        // Set the composite as the client of the section.
        section.setClient(client);
        // Create a section part.
        final SectionPart sectionPart = new SectionPart(section);
        // Add the section part to the managed form.
        managedForm.addPart(sectionPart);
        // Create a tree viewer for the tree.
        treeViewer = new TreeViewer(t);
        // Display modes of the tree helper
        int treeHelperModes = ManifestTreeHelper.SHOW_DEFAULT_MANIFEST;
        ManifestTreeHelper treeHelper = new ManifestTreeHelper(treeHelperModes);
        // Set the content provider for the tree viewer.
        treeViewer.setContentProvider(new ManifestTreeContentProvider(treeHelper));
        // Set the label provider for the tree viewer.
        treeViewer.setLabelProvider(new ManifestTreeLabelProvider(treeHelper));
        // Listen for selection changes on the tree viewer.
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            /**
             * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
             */
            public void selectionChanged (SelectionChangedEvent event) {

                // The tree's selection is passed to the managed form with this section part as its
                // source, which is how the details page for the selected node is chosen.
                managedForm.fireSelectionChanged(sectionPart, event.getSelection());
            }
        });
        // The tree viewer is registered as the page's selection provider, so the page reports
        // whatever is selected in the tree.
        getMasterFormPage().setSelectionProvider(treeViewer);
        // A document set before the viewer existed is applied here.
        if (getInputDocument() != null) {
            treeViewer.setInput(getInputDocument());
        }

        // Initialize menu
        Menu menu = new Menu(client);
        t.setMenu(menu);
        
        final ManifestTreeMenuHelper menuHelper = new ManifestTreeMenuHelper(
                treeViewer, getMasterFormPage().getOperationContext());
        // Without an editor file, no project is set on the menu helper, and the same holds for the
        // drag-and-drop support below.
        if (getEditorFile() != null) {
            menuHelper.setProject(getEditorFile().getProject());
        }
        // The menu helper builds the menu when it is shown and is told when it is hidden.
        menu.addListener(SWT.Show, new Listener() {
    
			public void handleEvent(Event event) {
				menuHelper.onShowMenu(menu);
			}
        	
        });
        menu.addListener(SWT.Hide, new Listener() {
		
			public void handleEvent(Event event) {
				menuHelper.onHideMenu(menu);
			}
			
		});

        // Create a drag and drop adapter and add to the tree.
        int ops = DND.DROP_COPY
                | DND.DROP_MOVE
                | DND.DROP_LINK;
        // The same operations and transfer types are used for both drag and drop, so nodes can be
        // moved within the tree and files can be dropped on it.
        Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance(),
                FileTransfer.getInstance() };
        ManifestTreeDndSupport dndSupport = new ManifestTreeDndSupport(t,
                treeViewer);
        dndSupport.setOperationContext(getMasterFormPage().getOperationContext());
        if (getEditorFile() != null) {
            dndSupport.setProject(getEditorFile().getProject());
        }
        treeViewer.addDragSupport(ops, transfers, dndSupport);
        treeViewer.addDropSupport(ops, transfers, dndSupport);

        // Paint the borders.
        toolkit.paintBordersFor(client);
        toolkit.paintBordersFor(section);
    }

    /**
     * Creates the actions buttons for the section.
     */
    protected Composite createButtons (FormToolkit toolkit, Composite parent) {

        Composite buttonsComposite = toolkit.createComposite(parent, SWT.WRAP);
        RowLayout rowLayout = new RowLayout();
        rowLayout.type = SWT.VERTICAL;
        rowLayout.justify = false;
        rowLayout.pack = false;
        rowLayout.wrap = false;
        rowLayout.marginTop = 1;
        rowLayout.marginLeft = 1;
        rowLayout.marginBottom = 1;
        rowLayout.marginRight = 1;
        buttonsComposite.setLayout(rowLayout);

        Button pushButton = toolkit.createButton(buttonsComposite, "Refresh",
                SWT.PUSH);
        pushButton.setLayoutData(new RowData());
        pushButton.setToolTipText("Refresh");
        pushButton.setImage(ImagesAndIcons.getImage("icons/refresh.gif"));
        pushButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected (SelectionEvent e) {

                newRefreshAction().run();
            }
        });
        // Only the Refresh button is adapted to the toolkit again after it is created.
        toolkit.adapt(pushButton, true, true);
        pushButton = toolkit.createButton(buttonsComposite, "Expand",
                SWT.PUSH | SWT.FLAT);
        pushButton.setLayoutData(new RowData());
        pushButton.setToolTipText("Expand");
        pushButton.setImage(ImagesAndIcons.getImage("icons/expand.gif"));
        pushButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected (SelectionEvent e) {

                newExpandAction().run();
            }
        });
        pushButton = toolkit.createButton(buttonsComposite, "Collapse",
                SWT.PUSH);
        pushButton.setLayoutData(new RowData());
        pushButton.setToolTipText("Collapse");
        pushButton.setImage(ImagesAndIcons.getImage("icons/collapse.gif"));
        pushButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected (SelectionEvent e) {

                newCollapseAction().run();
            }
        });
        return buttonsComposite;
    }

    /**
     * @see AbstractMasterDetailsBlock#getTreeViewer()
     */
    protected TreeViewer getTreeViewer () {

        return treeViewer;
    }

    /**
     * Sets the manifest tree viewer.
     */
    protected void setTreeViewer (TreeViewer treeViewer) {

        this.treeViewer = treeViewer;
    }
}
