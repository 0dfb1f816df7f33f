/*
 * An empty package-private class with no fields, methods or behavior.
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

class RteInternal {
}
