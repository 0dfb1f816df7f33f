/*
 * Opens a SCO HTML file and an RTE JavaScript file in their workbench editors and exercises SCORM
 * API help at offsets computed from each test's own text. Each test creates the file through
 * EditorFiles, opens it with IDE.openEditor, calls EditorFiles.dispatch, and then calls
 * RteJavascriptContentAssistProcessor directly on the editor's viewer. The HTML test also asks the
 * viewer configuration for the script partition's text hover. The JavaScript test also runs the
 * real content assist command and reads the proposal popup's table from the visible shells. Each
 * editor is closed without saving, so no save prompt is left open.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor;
import com.evvovio.eclipse.ide.ui.editors.ScoHtmlEditor;
import com.evvovio.eclipse.ide.ui.editors.rte.RteJavascriptContentAssistProcessor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.junit.Test;

/**
 * SCORM API help in the SCO HTML editor (script partitions only) and in the RTE JavaScript editor, where Ctrl+Space
 * (the content assist command) shows it too.
 */
public class ScormSourceEditorsTest {

    /**
     * Turns proposals into their display strings, which are used both in the assertions and in
     * their failure messages.
     */
    private static String[] displays(ICompletionProposal[] proposals) {
        return Arrays.stream(proposals).map(ICompletionProposal::getDisplayString).toArray(String[]::new);
    }

    @Test
    public void scoHtmlScriptPartitionHasApiAssistAndHover() throws Exception {
        IProject p = EditorFiles.project("scoHtml");
        String text = "<html><head><title>SCO</title><script type=\"text/javascript\">\nvar s = api.GetValue(\"cmi.completion_status\");\napi.\n</script></head>\n<body>api.</body></html>\n";
        IFile f = EditorFiles.file(p, "sco.html", text);
        ScoHtmlEditor editor = (ScoHtmlEditor) IDE.openEditor(EditorFiles.page(), f);
        EditorFiles.dispatch();
        ISourceViewer viewer = editor.getViewer();
        IDocument doc = viewer.getDocument();

        // The +4 skips the four characters of "api." on the script's last line, so the offset is
        // just before its newline. That point must lie in the HTML script partition, while the
        // same text in the body (next lines) must not.
        int inScript = text.indexOf("api.\n</script>") + 4;
        assertEquals("org.eclipse.wst.html.SCRIPT", doc.getPartition(inScript).getType());
        int inBody = text.indexOf("api.</body>") + 4;
        assertTrue(!"org.eclipse.wst.html.SCRIPT".equals(doc.getPartition(inBody).getType()));

        // The processor is created directly, not reached through the editor's assist. At the bare
        // "api." it must offer exactly eight API methods, with Initialize first.
        ICompletionProposal[] methods = new RteJavascriptContentAssistProcessor().computeCompletionProposals(viewer, inScript);
        assertEquals(8, methods.length);
        assertTrue(Arrays.toString(displays(methods)), displays(methods)[0].startsWith("Initialize"));

        // The hover is fetched for the script partition type, the same one that was checked above.
        ITextHover hover = editor.getViewerConfiguration().getTextHover(viewer, "org.eclipse.wst.html.SCRIPT");
        // The +5 lands inside the string after "cmi.c", so the hover region resolves to the data
        // model element cmi.completion_status. Its info must carry that element's title and its
        // vocabulary.
        int inElement = text.indexOf("cmi.completion_status") + 5;
        IRegion region = hover.getHoverRegion(viewer, inElement);
        String info = hover.getHoverInfo(viewer, region);
        assertNotNull(info);
        assertTrue(info, info.contains("Completion Status") && info.contains("completed, incomplete, not attempted, unknown"));
        EditorFiles.page().closeEditor(editor, false);
    }

    @Test
    public void rteJavascriptDataAssist() throws Exception {
        IProject p = EditorFiles.project("rteJs");
        String text = "var api = null;\napi.SetValue(\"cmi.interactions.0.\", \"x\");\n";
        IFile f = EditorFiles.file(p, "api.js", text);
        IEditorPart part = IDE.openEditor(EditorFiles.page(), f);
        assertEquals("com.evvovio.eclipse.ide.ui.editors.RteJavascriptEditor", part.getSite().getId());
        EditorFiles.dispatch();
        // The +2 steps past "0." to just before the closing quote. The proposals there are the
        // child elements of one interaction entry, such as id, type, learner_response and result.
        int offset = text.indexOf("0.\"") + 2;
        ICompletionProposal[] items = new RteJavascriptContentAssistProcessor().computeCompletionProposals(((IScormSourceEditor) part).getViewer(), offset);
        assertTrue(Arrays.toString(displays(items)), Arrays.asList(displays(items)).containsAll(Arrays.asList("id", "type", "learner_response", "result")));

        ISourceViewer viewer = ((IScormSourceEditor) part).getViewer();
        // The caret and focus are placed in this viewer so that the content assist command works
        // at the same offset the direct call used.
        viewer.getTextWidget().setFocus();
        viewer.setSelectedRange(offset, 0);
        part.getSite().getWorkbenchWindow().getService(IHandlerService.class).executeCommand(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS, null);
        EditorFiles.dispatch();
        List<String> shown = new ArrayList<>();
        // Collects the items of every table in every visible shell, the proposal popup among them;
        // containsAll means other tables' rows do not matter.
        for (Shell s : Display.getCurrent().getShells())
            if (s.isVisible()) for (Table t : Form.find(s, Table.class, new ArrayList<>())) for (TableItem i : t.getItems()) shown.add(i.getText());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("id", "type", "learner_response", "result")));
        EditorFiles.page().closeEditor(part, false);
    }
}
