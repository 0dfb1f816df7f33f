package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplateProvider;
import com.evvovio.eclipse.ide.ui.editor.AbstractMultiFormEditor;
import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.core.commands.Command;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A form editor opened on a package project, driven through its tree, menus, details pages and dialogs. */
final class Form {
    static {
        // Runs once, when the class loads, before any editor is opened.
        IDE.registerAdapters(); // as the product's workbench advisor does: labels of resources in the selection dialogs
    }
    final AbstractMultiFormEditor editor;
    final IFile file;
    final TreeViewer tree;

    private Form(IFile file, String editorId) throws Exception {
        this.file = file;
        // A null editorId opens the workbench's default editor for the file.
        editor = (AbstractMultiFormEditor) (editorId == null ? IDE.openEditor(EditorFiles.page(), file) : IDE.openEditor(EditorFiles.page(), file, editorId));
        // Lets the editor build its pages before the tree is taken from the master page.
        EditorFiles.dispatch();
        tree = (TreeViewer) editor.getMasterFormPage().getMasterDetailsBlock().getSelectionProvider();
    }

    /** A content-package project made from the default template, its manifest replaced by the given one (if any), opened in its editor. */
    static Form open(String project, String manifest) throws Exception {
        IProject p = EditorFiles.project(project);
        IProjectDescription d = p.getDescription();
        d.setNatureIds(new String[] { "com.evvovio.eclipse.scorm.core.ContentPackageNature" });
        p.setDescription(d, null);
        // The template is applied first and the manifest replaced afterwards, so the project keeps
        // the template's other files.
        ContentPackageTemplateProvider.getInstance().getDefaultTemplate().applyTemplate(new NullProgressMonitor(), p, true);
        IFile f = p.getFile("imsmanifest.xml");
        if (manifest != null) f.setContents(new java.io.ByteArrayInputStream(manifest.getBytes("UTF-8")), true, false, null);
        return new Form(f, null);
    }

    static Form open(IFile f, String editorId) throws Exception { return new Form(f, editorId); }

    /**
     * In document order the items are I1, I1a, I1b, I2, and el("item", n) counts in that order. R2
     * is an asset that depends on R1.
     */
    static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"M1\" version=\"1\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\"\n"
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\" xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\"\n"
        + " xmlns:adlseq=\"http://www.adlnet.org/xsd/adlseq_v1p3\">\n"
        + "<metadata/>\n"
        + "<organizations default=\"O1\"><organization identifier=\"O1\"><title>Course</title>\n"
        + "<item identifier=\"I1\"><title>One</title>\n"
        + "<item identifier=\"I1a\" identifierref=\"R1\"><title>1a</title></item><item identifier=\"I1b\" identifierref=\"R1\"><title>1b</title></item></item>\n"
        + "<item identifier=\"I2\" identifierref=\"R1\"><title>Two</title></item>\n"
        + "</organization></organizations>\n"
        + "<resources><resource identifier=\"R1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco.html\"><file href=\"sco.html\"/></resource>\n"
        + "<resource identifier=\"R2\" type=\"webcontent\" adlcp:scormType=\"asset\" href=\"a.html\"><file href=\"a.html\"/><dependency identifierref=\"R1\"/></resource></resources>\n"
        + "<imsss:sequencingCollection><imsss:sequencing ID=\"SEQ1\"/></imsss:sequencingCollection>\n"
        + "</manifest>\n";

    Document doc() { return editor.getMasterFormPage().getMasterDetailsBlock().getInputDocument(); }

    /**
     * Counts across the whole document; an index past the end gives null.
     */
    Element el(String tag, int i) { return (Element) doc().getElementsByTagName(tag).item(i); }

    void select(Element e) {
        tree.setSelection(new StructuredSelection(e), true);
        EditorFiles.dispatch();
    }

    /** Shows the tree's context menu on the element and chooses the item. */
    void menu(Element e, String text) {
        select(e);
        Menu m = tree.getTree().getMenu();
        // Show is sent first so the menu's listeners fill in its items; the menu never appears on
        // screen.
        m.notifyListeners(SWT.Show, new Event());
        for (MenuItem i : m.getItems())
            if (i.getText().equals(text)) { i.notifyListeners(SWT.Selection, new Event()); EditorFiles.dispatch(); return; }
        fail("no menu item " + text);
    }

    Composite body() { return editor.getMasterFormPage().getManagedForm().getForm().getBody(); }

    /** Saves the editor through the workbench's save, as Ctrl+S in its window does; the file's text with white space runs made one space. */
    String save() throws Exception {
        IWorkbenchWindow window = editor.getSite().getWorkbenchWindow();
        window.getShell().forceActive(); // under Xvfb no window is active again after a dialog closed
        window.getActivePage().activate(editor);
        Command save = window.getService(ICommandService.class).getCommand(IWorkbenchCommandConstants.FILE_SAVE);
        // executeCommand throws when the command is not enabled. The editor becomes dirty only
        // through queued events, so this waits for that.
        EditorFiles.waitFor("File > Save enabled", save::isEnabled);
        window.getService(IHandlerService.class).executeCommand(IWorkbenchCommandConstants.FILE_SAVE, null);
        EditorFiles.dispatch();
        // Collapsing white space lets the assertions ignore the line breaks and indentation of the
        // saved file.
        return EditorFiles.read(file).replaceAll("\\s+", " ");
    }

    void close() { EditorFiles.page().closeEditor(editor, false); }

    /** The details page shown for the selection. */
    org.eclipse.ui.forms.IDetailsPage page() {
        // Null when the form has no DetailsPart.
        for (org.eclipse.ui.forms.IFormPart p : editor.getMasterFormPage().getManagedForm().getParts())
            if (p instanceof org.eclipse.ui.forms.DetailsPart) return ((org.eclipse.ui.forms.DetailsPart) p).getCurrentPage();
        return null;
    }

    /** The control that follows the visible label starting with the text (sections expanded first). */
    static Control after(Composite root, String label) {
        // Sections are expanded first, because labels inside collapsed sections are hidden and
        // shown() would skip them.
        for (org.eclipse.ui.forms.widgets.ExpandableComposite x : find(root, org.eclipse.ui.forms.widgets.ExpandableComposite.class, new ArrayList<>()))
            if (!x.isExpanded()) x.setExpanded(true);
        for (Label l : find(root, Label.class, new ArrayList<>()))
            if (shown(l) && l.getText().trim().startsWith(label)) {
                Control[] c = l.getParent().getChildren();
                // The field is the label's next sibling. A label that is its parent's last child
                // yields nothing, and the search goes on.
                for (int i = 0; i < c.length - 1; i++) if (c[i] == l) return c[i + 1];
            }
        throw new AssertionError("no field " + label);
    }

    /** Enters the value as a user would: text typed, combo item chosen, spinner set, check box clicked. */
    static void set(Composite root, String label, Object value) {
        Control c = after(root, label);
        // Text.setText sends Modify itself, so no event is sent here.
        if (c instanceof Text) ((Text) c).setText((String) value);
        else if (c instanceof CCombo) {
            CCombo combo = (CCombo) c;
            int i = combo.indexOf((String) value);
            // A value that is not among the items is typed in as text.
            if (i < 0) combo.setText((String) value); else combo.select(i);
            combo.notifyListeners(SWT.Selection, new Event());
        } else if (c instanceof Spinner) {
            ((Spinner) c).setSelection((Integer) value);
            // Spinner.setSelection sends no event, so Modify is sent by hand for the page to see
            // the change.
            c.notifyListeners(SWT.Modify, new Event());
        } else if (c instanceof Button) {
            ((Button) c).setSelection((Boolean) value);
            c.notifyListeners(SWT.Selection, new Event());
        } else fail(label + " is a " + c);
        EditorFiles.dispatch();
    }

    static void press(Composite root, String text) { press(root, text, 0); }

    /** Presses the n-th visible button with the text (radio buttons get selected first). */
    static void press(Composite root, String text, int n) {
        for (Button b : find(root, Button.class, new ArrayList<>()))
            if (shown(b) && b.getText().replace("&", "").equals(text) && n-- == 0) {
                // setSelection sends no event and does not clear the other radios, so the group is
                // cleared by hand. A check box is always set to checked, never cleared.
                if ((b.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0) {
                    for (Control c : b.getParent().getChildren())
                        if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0) ((Button) c).setSelection(false);
                    b.setSelection(true);
                }
                b.notifyListeners(SWT.Selection, new Event());
                EditorFiles.dispatch();
                return;
            }
        fail("no button " + text);
    }

    /** Checks the table or tree item with the text, as a click in its check box does. */
    static void check(org.eclipse.swt.widgets.Control table, org.eclipse.swt.widgets.Item item) {
        if (item instanceof org.eclipse.swt.widgets.TableItem) ((org.eclipse.swt.widgets.TableItem) item).setChecked(true);
        else ((org.eclipse.swt.widgets.TreeItem) item).setChecked(true);
        Event e = new Event();
        e.item = item;
        // A CHECK detail marks the event as a click in the check box, not a row selection.
        e.detail = SWT.CHECK;
        table.notifyListeners(SWT.Selection, e);
    }

    /** The drag and drop listener of the tree, fed the events of a drag from it or a drop on it. */
    org.eclipse.swt.dnd.DropTargetListener dnd() {
        org.eclipse.swt.dnd.DropTarget t = (org.eclipse.swt.dnd.DropTarget) tree.getTree().getData(org.eclipse.swt.dnd.DND.DROP_TARGET_KEY);
        // Only the first drop listener is taken. ActivityEditTest also uses it as the tree's drag
        // source listener.
        return t.getDropListeners()[0];
    }

    /** An SWT drag or drop event of the tree's drag source or drop target (key), made as SWT makes it. */
    <T> T dndEvent(Class<T> type, String key) throws Exception {
        // DNDEvent is not public, so it is made by reflection, and the public event is built from
        // it the way the drag source or drop target builds it.
        Class<?> c = Class.forName("org.eclipse.swt.dnd.DNDEvent", true, org.eclipse.swt.dnd.DND.class.getClassLoader());
        java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        Event dnd = (Event) k.newInstance();
        dnd.widget = (org.eclipse.swt.widgets.Widget) tree.getTree().getData(key);
        dnd.display = Display.getCurrent();
        java.lang.reflect.Constructor<T> d = type.getDeclaredConstructor(c);
        d.setAccessible(true);
        return d.newInstance(dnd);
    }

    /** A drop event on the upper edge of the element's row, carrying data of the transfer. */
    org.eclipse.swt.dnd.DropTargetEvent dropEvent(Element on, org.eclipse.swt.dnd.Transfer transfer, Object data) throws Exception {
        tree.expandAll();
        org.eclipse.swt.widgets.TreeItem item = (org.eclipse.swt.widgets.TreeItem) tree.testFindItem(on);
        org.eclipse.swt.dnd.DropTargetEvent e = dndEvent(org.eclipse.swt.dnd.DropTargetEvent.class, org.eclipse.swt.dnd.DND.DROP_TARGET_KEY);
        org.eclipse.swt.graphics.Rectangle r = item.getBounds();
        // One pixel in from the left at the row's top edge, in display coordinates as a real drop
        // event carries them; the upper edge places the drop before the item.
        org.eclipse.swt.graphics.Point p = tree.getTree().toDisplay(r.x + 1, r.y);
        e.x = p.x;
        e.y = p.y;
        e.item = item;
        // The transfer's first supported type stands for the dragged data type.
        e.currentDataType = transfer.getSupportedTypes()[0];
        e.data = data;
        e.detail = org.eclipse.swt.dnd.DND.DROP_MOVE;
        return e;
    }

    /** Activates a form hyperlink (Select, Browse). */
    static void link(Composite root, String text) {
        for (org.eclipse.ui.forms.widgets.Hyperlink h : find(root, org.eclipse.ui.forms.widgets.Hyperlink.class, new ArrayList<>()))
            if (shown(h) && h.getText().equals(text)) {
                Event e = new Event();
                // A KeyDown with '\r' activates the link as Enter does.
                e.character = '\r';
                h.notifyListeners(SWT.KeyDown, e);
                return;
            }
        fail("no link " + text);
    }

    /** Runs the handler on the dialog titled so once it opens; a dialog left open is closed after 30 s. */
    static void when(String title, Consumer<Shell> handler) { EventLoop.when(title, handler); }

    static void checkErrors() { EventLoop.checkErrors(); }

    /** Shown in its shell: the control and its parents are not hidden (the workbench shell may not be visible). */
    static boolean shown(Control c) {
        // Stops at the shell without checking it, so fields still count when the workbench shell
        // itself is hidden.
        for (; !(c instanceof Shell); c = c.getParent()) if (!c.getVisible()) return false;
        return true;
    }

    static <T extends Control> List<T> find(Composite c, Class<T> type, List<T> found) {
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // Depth first, in child order, so press(n) counts buttons in layout order.
            if (child instanceof Composite) find((Composite) child, type, found);
        }
        return found;
    }
}
