package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.lightweightmodel.LWEObject;
import com.raltetor.svassist.core.model.IEcElement;

import java.io.File;
import java.net.URI;
import java.util.Locale;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.text.IFindReplaceTarget;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.PageBookView;

/**
 * Workbench helpers of the plug-in: the active window, page, editor and part, the
 * Outline view's page and selection, opening files in editors and saving images.
 */
public final class EcEclipseUiUtils {

	/** Key of the name given to a widget with setWidgetName. */
	public static final String WIDGET_NAME_KEY = "name";

	/**
	 * The filter patterns and their names are paired by index: keep both arrays the same length
	 * and order, and keep getImageType able to tell each kind.
	 */
	private static final String[] IMAGE_EXTENSIONS = { "*.png", "*.jpg;*.jpeg", "*.bmp", "*.gif", "*.ico", "*.tif;*.tiff" };
	private static final String[] IMAGE_NAMES = { "PNG Image (*.png)", "JPEG Image (*.jpg, *.jpeg)", "Bitmap Image (*.bmp)",
			"GIF Image (*.gif)", "Icon (*.ico)", "TIFF Image (*.tif, *.tiff)" };

	private static final int ICON_SIZE = 256;

	private EcEclipseUiUtils() {
	}

	// ------------------------------------------------------------ workbench state

	/** The active workbench window, or the first window when none is active; null without a workbench. */
	public static IWorkbenchWindow getActiveWindow() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// This is null off the user interface thread or while no window is active; the first
		// window then stands in.
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		return window;
	}

	/** The active page of the active window, or null. */
	public static IWorkbenchPage getActivePage() {
		final IWorkbenchWindow window = getActiveWindow();
		return window != null ? window.getActivePage() : null;
	}

	/** The active editor of the active page (the last one activated), or null. */
	public static IEditorPart getActiveEditor() {
		final IWorkbenchPage page = getActivePage();
		return page != null ? page.getActiveEditor() : null;
	}

	/** The active part (view or editor) of the active page, or null. */
	public static IWorkbenchPart getActivePart() {
		final IWorkbenchPage page = getActivePage();
		return page != null ? page.getActivePart() : null;
	}

	/** The shell of the active window, or an open shell of the display. */
	public static Shell getShell() {
		final IWorkbenchWindow window = getActiveWindow();
		if (window != null) {
			return window.getShell();
		}
		// Off the user interface thread there is no current display, so the default one is used.
		final Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		if (display.getActiveShell() != null) {
			return display.getActiveShell();
		}
		final Shell[] shells = display.getShells();
		// With no shell at all a new one is made on the display, so the dialogs still have a
		// parent.
		return shells.length > 0 ? shells[0] : new Shell(display);
	}

	/**
	 * The current page of the Outline view, i.e. the outline page of the active editor,
	 * or null when the Outline view is not open.
	 */
	public static IPage getActiveContentPage() {
		final IWorkbenchPage page = getActivePage();
		if (page == null) {
			return null;
		}
		final IViewPart view = page.findView(IPageLayout.ID_OUTLINE);
		if (view instanceof PageBookView) {
			return ((PageBookView) view).getCurrentPage();
		}
		return null;
	}

	/**
	 * The selection of the browser: the Outline view's selection when it has one, else
	 * the active part's. Never null.
	 */
	public static IStructuredSelection getSelection() {
		final IWorkbenchPage page = getActivePage();
		ISelection selection = null;
		if (page != null) {
			final IViewPart outline = page.findView(IPageLayout.ID_OUTLINE);
			if (outline != null) {
				selection = getSelection(outline);
			}
			// The active part is asked only when the Outline view gives no structured, non-empty
			// selection, and never when it is the Outline itself, which was already asked.
			if (!(selection instanceof IStructuredSelection) || selection.isEmpty()) {
				final IWorkbenchPart part = page.getActivePart();
				if (part != null && part != outline) {
					selection = getSelection(part);
				}
			}
		}
		if (selection instanceof IStructuredSelection) {
			return (IStructuredSelection) selection;
		}
		return StructuredSelection.EMPTY;
	}

	private static ISelection getSelection(IWorkbenchPart part) {
		final ISelectionProvider provider = part.getSite() != null ? part.getSite().getSelectionProvider() : null;
		return provider != null ? provider.getSelection() : null;
	}

	/** The first selected element of the browser when it is a design element, else null. */
	public static ICElement getSelectedIEcElement() {
		final Object first = getSelection().getFirstElement();
		if (first instanceof ICElement) {
			return (ICElement) first;
		}
		return null;
	}

	/** Adds the active editor's current location to the navigation history (Back/Forward). */
	public static void markLocation() {
		final IWorkbenchPage page = getActivePage();
		if (page == null) {
			return;
		}
		final IEditorPart editor = page.getActiveEditor();
		if (editor != null) {
			page.getNavigationHistory().markLocation(editor);
		}
	}

	/** Runs the pending events of the user interface thread. */
	public static void processGuiEvents() {
		final Display display = Display.getCurrent();
		if (display == null) {
			return;
		}
		// readAndDispatch answers false once the queue is empty, so this returns without sleeping;
		// a disposed display ends it too.
		while (!display.isDisposed() && display.readAndDispatch()) {
			// dispatch the next event
		}
	}

	/** Names a widget, for tests and for the accessibility tools. */
	public static void setWidgetName(Widget widget, final String name) {
		if (widget == null || widget.isDisposed()) {
			return;
		}
		widget.setData(WIDGET_NAME_KEY, name);
		if (widget instanceof Control) {
			((Control) widget).getAccessible().addAccessibleListener(new AccessibleAdapter() {
				@Override
				public void getName(AccessibleEvent e) {
					// Only the control itself is named, and only when nothing else supplied a
					// name.
					if (e.childID == ACC.CHILDID_SELF && e.result == null) {
						e.result = (String) widget.getData(WIDGET_NAME_KEY);
					}
				}
			});
		}
	}

	// ------------------------------------------------------------ editor inputs

	/** The file system path of an editor input (a workspace file or a file outside it), or null. */
	public static String getInputFilePath(IEditorInput input) {
		if (input instanceof IFileEditorInput) {
			final IFile file = ((IFileEditorInput) input).getFile();
			// Files that are not on the local disk have no location; their location URI is tried,
			// and only a file: URI gives a path.
			if (file.getLocation() != null) {
				return file.getLocation().toOSString();
			}
			return toFilePath(file.getLocationURI());
		}
		if (input instanceof IURIEditorInput) {
			final String path = toFilePath(((IURIEditorInput) input).getURI());
			if (path != null) {
				return path;
			}
		}
		if (input instanceof IPathEditorInput) {
			return ((IPathEditorInput) input).getPath().toOSString();
		}
		if (input != null) {
			final IFile file = input.getAdapter(IFile.class);
			if (file != null && file.getLocation() != null) {
				return file.getLocation().toOSString();
			}
		}
		return null;
	}

	private static String toFilePath(URI uri) {
		if (uri == null || !EFS.SCHEME_FILE.equals(uri.getScheme())) {
			return null;
		}
		return new File(uri).getAbsolutePath();
	}

	/** The tool tip of the editor of the input: the file's path in the workspace, or its file path. */
	public static String getNodeToolTip(IEditorInput input) {
		if (input == null) {
			return null;
		}
		if (input instanceof IFileEditorInput) {
			// For example the tool tip of /proj/src/top.vhd is proj/src/top.vhd.
			return ((IFileEditorInput) input).getFile().getFullPath().makeRelative().toString();
		}
		final String toolTip = input.getToolTipText();
		return EcEclipseUtils.isValidNonWhiteString(toolTip) ? toolTip : getInputFilePath(input);
	}

	/** The file path of the active editor's input, or null. */
	public static String getActiveEditorFilePath() {
		final IEditorPart editor = getActiveEditor();
		return editor != null ? getInputFilePath(editor.getEditorInput()) : null;
	}

	// ------------------------------------------------------------ opening editors

	/**
	 * Opens a file in its default editor: through the workspace when the file lies in an
	 * open project, else as a file outside the workspace.
	 *
	 * @return the editor, or null when it could not be opened
	 */
	public static IEditorPart openFileInEditor(String path, boolean activate) {
		final IWorkbenchPage page = getActivePage();
		if (page == null || !EcEclipseUtils.isValidNonWhiteString(path)) {
			return null;
		}
		try {
			final IFile file = findWorkspaceFile(path);
			if (file != null) {
				return IDE.openEditor(page, file, activate);
			}
			final IFileStore store = EFS.getLocalFileSystem().getStore(IPath.fromOSString(path));
			// openEditorOnFileStore always activates the editor, so without activation the editor
			// is looked up and opened through the page.
			if (activate) {
				return IDE.openEditorOnFileStore(page, store);
			}
			final IEditorDescriptor descriptor = IDE.getEditorDescriptorForFileStore(store, true);
			return page.openEditor(new FileStoreEditorInput(store), descriptor.getId(), false);
		} catch (PartInitException e) {
			EcLog.exception("Cannot open " + path, e);
			return null;
		}
	}

	private static IFile findWorkspaceFile(String path) {
		try {
			// A location can map to several workspace files, e.g. through linked folders; the
			// first that exists is taken.
			final IFile[] files = ResourcesPlugin.getWorkspace().getRoot()
					.findFilesForLocationURI(new File(path).getAbsoluteFile().toURI());
			for (IFile file : files) {
				if (file.exists()) {
					return file;
				}
			}
		} catch (IllegalStateException e) {
			// no workspace
		}
		return null;
	}

	/**
	 * The open editor of the file with the given path; when there is none, the file is
	 * opened.
	 */
	public static IEditorPart getEditorWithFilePath(String path) {
		final IWorkbenchPage page = getActivePage();
		if (page == null || !EcEclipseUtils.isValidNonWhiteString(path)) {
			return null;
		}
		// Both sides are compared in canonical form, so relative paths, '..' and links to the same
		// file match.
		final File wanted = canonical(path);
		for (IEditorReference reference : page.getEditorReferences()) {
			try {
				final String inputPath = getInputFilePath(reference.getEditorInput());
				if (inputPath != null && wanted.equals(canonical(inputPath))) {
					// true restores an editor that the workbench has not created yet.
					final IEditorPart editor = reference.getEditor(true);
					if (editor != null) {
						return editor;
					}
				}
			} catch (PartInitException e) {
				EcLog.exception(e);
			}
		}
		return openFileInEditor(path, true);
	}

	private static File canonical(String path) {
		final File file = new File(path).getAbsoluteFile();
		try {
			return file.getCanonicalFile();
		} catch (java.io.IOException e) {
			return file;
		}
	}

	/**
	 * Shows the given title on the editor's tab. The editor keeps its file: its input is
	 * replaced by the same input under the new name (editors that take their title from
	 * the input's name, as the text editors do).
	 */
	public static void setEditorTitle(IEditorPart editor, final String title) {
		if (editor == null || !EcEclipseUtils.isValidNonWhiteString(title) || editor.isDirty()
				|| !(editor instanceof IReusableEditor)) {
			return;
		}
		final IEditorInput input = editor.getEditorInput();
		IEditorInput titled = null;
		if (input instanceof IFileEditorInput) {
			titled = new FileEditorInput(((IFileEditorInput) input).getFile()) {
				@Override
				public String getName() {
					return title;
				}
			};
		} else if (input instanceof IURIEditorInput) {
			try {
				titled = new FileStoreEditorInput(EFS.getStore(((IURIEditorInput) input).getURI())) {
					@Override
					public String getName() {
						return title;
					}
				};
			} catch (CoreException e) {
				EcLog.exception(e);
			}
		}
		// Nothing is replaced when the tab already shows the title, so the input is not set again
		// for nothing.
		if (titled != null && !title.equals(input.getName())) {
			((IReusableEditor) editor).setInput(titled);
		}
	}

	/**
	 * Opens the source of an outline node: the node is found by its browser tree reference,
	 * the one of the lightweight node first, else the one of the tree element.
	 */
	public static void openSelectedNodeInEditor(LWEObject node, ICElement treeElement) {
		// A reference of 0 means there is no node, so the tree element's reference is the
		// fallback.
		long reference = node != null ? node.getBrTreeNodeRef() : 0L;
		if (reference == 0L && treeElement instanceof IEcElement) {
			reference = ((IEcElement) treeElement).getBrTreeNodeRef();
		}
		if (reference != 0L) {
			EcModelNative.getInstance().openTreeNodeRef(reference, true);
		}
	}

	/**
	 * Selects the element in the open text editors: the first whole-word occurrence of its
	 * name in the first text editor that holds it is selected and shown. The editor is
	 * not activated.
	 */
	public static void updateTextEditorSelectedElement(ICElement element) {
		if (element == null || !EcEclipseUtils.isValidNonWhiteString(element.getElementName())) {
			return;
		}
		final IWorkbenchPage page = getActivePage();
		if (page == null) {
			return;
		}
		final String name = element.getElementName();
		for (IEditorReference reference : page.getEditorReferences()) {
			// false leaves editors that are not created yet unsearched.
			final IEditorPart editor = reference.getEditor(false);
			if (editor == null) {
				continue;
			}
			final IFindReplaceTarget target = editor.getAdapter(IFindReplaceTarget.class);
			if (target == null || !target.canPerformFind()) {
				continue;
			}
			// Searches forward from offset 0, case sensitive and for whole words; a negative
			// answer means not found, so the next editor is tried.
			if (target.findAndSelect(0, name, true, true, true) >= 0) {
				return;
			}
		}
	}

	// ------------------------------------------------------------ images

	/** A Save dialog for the image kinds that saveAsImage and the editors write. */
	public static FileDialog createImagesFileDialog() {
		final FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		dialog.setFilterExtensions(IMAGE_EXTENSIONS);
		dialog.setFilterNames(IMAGE_NAMES);
		dialog.setOverwrite(true);
		return dialog;
	}

	/** The SWT.IMAGE_* type of an image file by its extension, -1 when it is not an image kind. */
	public static int getImageType(String path) {
		if (path == null) {
			return -1;
		}
		final int dot = path.lastIndexOf('.');
		// A dot before the last separator lies in a folder name, not in the file's extension.
		if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
			return -1;
		}
		switch (path.substring(dot + 1).toLowerCase(Locale.ROOT)) {
			case "png":
				return SWT.IMAGE_PNG;
			case "jpg":
			case "jpeg":
				return SWT.IMAGE_JPEG;
			case "bmp":
				return SWT.IMAGE_BMP;
			case "gif":
				return SWT.IMAGE_GIF;
			case "ico":
				return SWT.IMAGE_ICO;
			case "tif":
			case "tiff":
				return SWT.IMAGE_TIFF;
			default:
				return -1;
		}
	}

	/**
	 * Saves what the composite shows as an image file of the given SWT.IMAGE_* type.
	 *
	 * @throws IllegalArgumentException for an unknown type
	 */
	public static void saveAsImage(Composite composite, String path, int type) {
		// The type is what getImageType answered, so -1 from an unknown extension is refused here.
		if (type < 0) {
			throw new IllegalArgumentException("Unknown image type: " + path);
		}
		final Point size = composite.getSize();
		// An Image cannot be made with a zero size, so an unshown or collapsed composite is
		// refused.
		if (size.x <= 0 || size.y <= 0) {
			throw new IllegalArgumentException("Nothing to save: the view is empty");
		}
		final Image image = new Image(composite.getDisplay(), size.x, size.y);
		final GC gc = new GC(image);
		ImageData data;
		try {
			// When the composite cannot print itself, the pixels are copied from the screen
			// instead; the image's GC is let go first, and the finally skips it once disposed.
			if (!composite.print(gc)) {
				gc.dispose();
				final GC controlGc = new GC(composite);
				try {
					controlGc.copyArea(image, 0, 0);
				} finally {
					controlGc.dispose();
				}
			}
			// The pixel data is taken before the image is disposed and does not depend on it
			// afterwards.
			data = image.getImageData();
		} finally {
			if (!gc.isDisposed()) {
				gc.dispose();
			}
			image.dispose();
		}
		if (type == SWT.IMAGE_ICO && (data.width > ICON_SIZE || data.height > ICON_SIZE)) {
			// an icon holds at most 256 x 256 pixels
			final double scale = Math.min((double) ICON_SIZE / data.width, (double) ICON_SIZE / data.height);
			data = data.scaledTo(Math.max(1, (int) (data.width * scale)), Math.max(1, (int) (data.height * scale)));
		}
		final ImageLoader loader = new ImageLoader();
		// GIF takes only indexed images of at most 8 bits, so it gets a palette; every other type
		// gets 24 bit RGB.
		loader.data = new ImageData[] { type == SWT.IMAGE_GIF ? toIndexed(data) : toDirect(data) };
		loader.save(path, type);
	}

	/**
	 * The image as 24 bit RGB, a depth that every image writer of SWT takes. The rows are
	 * not padded: the GTK writers of JPEG and TIFF garble padded rows.
	 */
	private static ImageData toDirect(ImageData source) {
		// The masks match the packing below: red in bits 16 to 23, green 8 to 15, blue 0 to 7. A
		// scanline pad of 1 and width*height*3 bytes keep the rows unpadded.
		final ImageData target = new ImageData(source.width, source.height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF), 1,
				new byte[source.width * source.height * 3]);
		for (int y = 0; y < source.height; y++) {
			for (int x = 0; x < source.width; x++) {
				// Going through the source palette makes this work for any depth and palette of
				// the captured image.
				final RGB rgb = source.palette.getRGB(source.getPixel(x, y));
				target.setPixel(x, y, (rgb.red << 16) | (rgb.green << 8) | rgb.blue);
			}
		}
		return target;
	}

	/** The image with an 8 bit palette, as GIF needs: its own colours when they are few, else 3-3-2 bits. */
	private static ImageData toIndexed(ImageData source) {
		final java.util.Map<Integer, Integer> colours = new java.util.LinkedHashMap<>();
		// The colours are kept so the second pass does not read the palette again and knows which
		// palette was chosen.
		final int[][] rgbs = new int[source.height][source.width];
		boolean exact = true;
		for (int y = 0; y < source.height; y++) {
			for (int x = 0; x < source.width; x++) {
				final RGB rgb = source.palette.getRGB(source.getPixel(x, y));
				final int value = (rgb.red << 16) | (rgb.green << 8) | rgb.blue;
				rgbs[y][x] = value;
				// Colours are numbered in the order they first appear; a 257th distinct colour
				// switches to the fixed palette and stops the counting.
				if (exact && !colours.containsKey(value)) {
					if (colours.size() == 256) {
						exact = false;
					} else {
						colours.put(value, colours.size());
					}
				}
			}
		}
		final RGB[] palette = new RGB[256];
		if (exact) {
			for (java.util.Map.Entry<Integer, Integer> entry : colours.entrySet()) {
				final int value = entry.getKey();
				palette[entry.getValue()] = new RGB((value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF);
			}
			// The unused entries are filled so that no entry of the palette is null.
			for (int i = colours.size(); i < palette.length; i++) {
				palette[i] = new RGB(0, 0, 0);
			}
		} else {
			for (int i = 0; i < palette.length; i++) {
				// 3 bits of red, 3 of green and 2 of blue per index, spread over 0 to 255: index
				// 241 is RGB(255, 145, 85).
				palette[i] = new RGB(((i >> 5) & 7) * 255 / 7, ((i >> 2) & 7) * 255 / 7, (i & 3) * 255 / 3);
			}
		}
		final ImageData target = new ImageData(source.width, source.height, 8, new PaletteData(palette));
		for (int y = 0; y < source.height; y++) {
			for (int x = 0; x < source.width; x++) {
				final int value = rgbs[y][x];
				// The top bits of each channel give the index: RGB(255, 128, 64) gives 7 << 5 | 4
				// << 2 | 1 = 241.
				final int index = exact ? colours.get(value)
						: (((value >> 21) & 7) << 5) | (((value >> 13) & 7) << 2) | ((value >> 6) & 3);
				target.setPixel(x, y, index);
			}
		}
		return target;
	}
}
