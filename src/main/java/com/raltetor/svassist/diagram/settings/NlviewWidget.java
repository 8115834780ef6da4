package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.internal.model.bd.BdElement;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.Pair;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.DiagramBindings;
import com.raltetor.svassist.ui.nlview.DiagramProperties;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisBasicListener;
import com.raltetor.svassist.ui.nlview.EcVisualizationContentOutlinePage;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;
import com.raltetor.svassist.ui.nlview.StateManager;
import com.raltetor.svassist.ui.nlview.WidgetCommandsProvider;
import com.raltetor.svassist.ui.nlview.commands.EcVisulizationCmdUtils;
import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import inn.mentorg.nlview.Nlview;
import inn.mentorg.nlview.NlviewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IEditorPart;

public class NlviewWidget extends EcVisualizationWidget {

	private Nlview nlview;
	/**
	 * The selection id.
	 */
	private String selectionKey = "";
	/**
	 * The active instance Id.
	 */
	private String activeInstance = "";

	/**
	 * The active pin Id.
	 */
	private String activePin = "";

	/**
	 * Selected elements.
	 */
	private ICElement[] selection;

	/**
	 * Initialize the Nlview and other needed parameters
	 */
	@Override
	public void init(Composite parent, WidgetCommandsProvider commandsProvider,
			DiagramProperties diagramProperties, DiagramBindings diagramBindings) {
		nlview = new Nlview(parent, SWT.NONE);
		this.commands = commandsProvider;
		this.diagramProperties = diagramProperties;
		this.diagramBindings = diagramBindings;
		state = new StateManager();
	}

	/**
	 * Hide the selected objects.
	 */
	@Override
	public String hideSelected() {

		boolean alternate = FlowControl.FLAGS.isAlternate();
		String selectionReply = invoke(CommandMessages.Selection, (Object[]) null);
		List<String> vizIds = tokenize(selectionReply);

		if (vizIds != null) {
			// with the alternate flag set, the first entry is visited before any bounds check
			for (int i = 0; (alternate && i == 0) || i < vizIds.size(); i++) {
				hideByState(vizIds.get(i));
			}
		}

		EcView.findViewByDisplayName(stringTable[3]).getTree().setFocus();
		return "";
	}

	@Override
	public String getConnectionId() {
		return "";
	}

	@Override
	protected String runCommand(String command, String... param) {
		
		String result = null;
		boolean enabled = FlowControl.FLAGS.isEnabled();
		do {
			switch (param.length) {
			case 0: {
				result = nlview.command(command);				
				if (enabled)
					break;
			}
			case 1: {
				
				result = nlview.command(command, param[0]);
				if(enabled) {
					break;
				}
				
			}

			case 2: {
				result = nlview.command(command, param[0], param[1]);
				if(enabled)
					break;
			}

			case 3: {
				result = nlview.command(command, param[0], param[1], param[2]);
				if(enabled)
					break;
			}

			case 5: {
				result = nlview.command(command, param[0], param[1], param[2], param[3], param[4]);
				if(enabled)
					break;
			}
			
			default:
				result = stringTable[7] + param.length + stringTable[36] + command + "";
			}
			break;

		} while (true);
		if (result != null) {
			if (result.contains(stringTable[9]) || result.contains(stringTable[24])
					|| result.contains(stringTable[33]) || result.contains(stringTable[5])
					|| result.contains(stringTable[1])) {
				EcLog.error(stringTable[14] + command + stringTable[26] + result);
			}
			
		}
		return result;
	}

	@Override
	protected String runCommandLine(String command) {
		String result = nlview.commandLine(command);
		
		if (result != null) {
			if (result.contains(stringTable[0]) || result.contains(stringTable[21])
					|| result.contains(stringTable[22]) || result.contains(stringTable[25])
					|| result.contains(stringTable[17])) {
				EcLog.error(stringTable[13] + command + stringTable[23] + result);
			}
		}
		
		return result;
	}

	@Override
	public void addListener(EcVisBasicListener visBasicListener) {

		nlview.addNlviewListener((NlviewListener) visBasicListener);

		visBasicListener.addToolTip();
		nlview.addMouseListener(visBasicListener);
		nlview.addMouseWheelListener(visBasicListener);
		nlview.addKeyListener(visBasicListener);
	}

	@Override
	public void addMenuDetectListener(EcBasicVisualizationEditor visEditor) {
		nlview.addMenuDetectListener(visEditor);
	}

	@Override
	public void setMenu(Menu menu) {
		nlview.setMenu(menu);
	}

	@Override
	public Point getSize() {
		return nlview.getSize();
	}

	@Override
	public void repaint() {
		nlview.repaint();

		nlview.setFocus();
	}

	@Override
	public Composite getComposite() {
		return nlview;
	}

	@Override
	public String save(String filePath) {
		String result = invoke(CommandMessages.Save, new Object[] { stringTable[11], filePath });
		EcVisualizationUtils.setDirty(this, false, result);
		return result;
	}

	@Override
	public void setSelection(ICElement[] iecElementsArray, String selectionId) {

		this.selection = iecElementsArray;
		boolean alternate = FlowControl.FLAGS.isAlternate();
		if (iecElementsArray != null) {
			String selectionReply = invoke(CommandMessages.Selection, (Object[]) null);
			tokenize(selectionReply);
			// with the alternate flag set, the first element is visited before any bounds check
			for (int i = 0; (alternate && i == 0) || i < iecElementsArray.length; i++) {
				ICElement vizElement = iecElementsArray[i];
				if (vizElement != null) {
					IEcElement elem = (IEcElement) iecElementsArray[i];
					elem.setProperty(stringTable[19], selectionId);
				}
			}
		}

		if (iecElementsArray != null) {
			for (int i = 0; (alternate && i == 0) || i < iecElementsArray.length; i++) {
				ICElement vizElement = iecElementsArray[i];
				EcEclipseUiUtils.updateTextEditorSelectedElement(vizElement);
				((EcVisualizationContentOutlinePage) EcEclipseUiUtils
						.getActiveContentPage()).selectIEcElement(vizElement,
								EcModelNative.getInstance()
										.getVizItemFullPath(activeInstance, activePin));
			}
		}

	}

	@Override
	public void setSelectionId(String selectionId, String instanceId, String pinId) {

		selectionKey = selectionId;
		activeInstance = instanceId;
		activePin = pinId;

		Object[] iecElement = EcVisulizationCmdUtils.getIEcElement(instanceId, pinId);
		if (iecElement != null && iecElement.length > 0) {
			this.setSelection((ICElement[]) iecElement, selectionId);
		}
	}

	@Override
	public String getSelectionId() {
		selectionKey = selectionKey.replace("", "");
		selectionKey = selectionKey.replace("", "");
		return selectionKey;
	}

	@Override
	public String getActiveInstance() {
		return activeInstance;
	}

	@Override
	public String getActivePin() {
		return activePin;
	}

	@Override
	public ICElement[] getSelection() {
		return selection;
	}

	@Override
	public String toggleStateHideCalloutBox(String reqId) {
		return null;
	}

	@Override
	public String showStateCalloutBox(String reqId) {
		boolean alternate = FlowControl.FLAGS.isAlternate();
		String cmd = CommandMessages.UnHideStateCalloutBox;
		String type = stringTable[35];
		String idValue = reqId;
		do {
			if (reqId.contains(stringTable[16])) {
				type = stringTable[28];
				if (!alternate)
					break;
			}
			if (reqId.contains(stringTable[8])) {
				type = stringTable[12];
				if (!alternate)
					break;
			}
			if (reqId.contains(stringTable[10])) {
				type = stringTable[30];
			}
			break;
		} while (true);

		if (reqId.contains(""))
			idValue = reqId.replace("", "").replace("", "");

		if (type.equals(stringTable[30]) || type.equals(stringTable[12])) {
			idValue = idValue.replaceAll(stringTable[29], "");
			idValue = idValue.replaceAll(stringTable[20], "");
			if (!alternate) {
				state.setCalloutBoxHidden(idValue, false);

				return this.invoke(cmd, type, idValue);
			}
		}

		final String[] split = idValue.split(" ");

		if (split != null && split.length >= 2) {
			idValue = split[1];
		}
		state.setCalloutBoxHidden(idValue, false);
		return this.invoke(cmd, type, idValue);
	}

	@Override
	public String hideStateCalloutBox(String id) {
		boolean enabled = FlowControl.FLAGS.isEnabled();
		String cmd = CommandMessages.HideStateCalloutBox;
		String type = stringTable[4];
		String idValue = id;
		do {
			if (id.contains(stringTable[28])) {
				type = stringTable[28];
				if (enabled)
					break;
			}
			if (id.contains(stringTable[12])) {
				type = stringTable[12];
				if (enabled)
					break;
			}
			if (id.contains(stringTable[30])) {
				type = stringTable[30];
			}
			break;
		} while (true);
		if (id.contains(""))
			idValue = id.replace("", "").replace("", "");

		boolean replaced = false;
		if (type.equals(stringTable[30]) || type.equals(stringTable[12])) {
			idValue = idValue.replaceAll(stringTable[34], "");
			idValue = idValue.replaceAll(stringTable[31], "");
			replaced = enabled;
		}
		if (!replaced) {
			final String[] split = idValue.split(" ");

			if (split != null && split.length >= 2) {
				idValue = split[1];
			}
		}

		state.setCalloutBoxHidden(idValue, true);
		String str = this.invoke(cmd, type, idValue);

		if (EcVisualizationWidget.shouldUpdateFlags()) {
			FlowControl.FLAGS.setEnabled(!enabled);
		}
		return str;
	}

	@Override
	public void addListener(int eventType, Listener listener) {
		nlview.addListener(eventType, listener);
	}

	@Override
	public void selectItem(String itemId) {
		runCommand(stringTable[18], stringTable[32], itemId);
	}

	@Override
	public void print() {
		nlview.printWindows();
	}

	@Override
	public String showRelationships(String reqId) {
		boolean enabled = FlowControl.FLAGS.isEnabled();
		String idValue = EcVisualizationUtils.getObjectID(reqId);
		List<String> elements = getState().getPinsByInstance(idValue);
		String returnValue = "";
		if (elements != null && !elements.isEmpty()) {
			Iterator<String> iterator = elements.iterator();
			// without the enabled flag, the first entry is taken before any hasNext check
			if (!enabled) {
				returnValue += unHideByState(iterator.next());
			}
			while (iterator.hasNext()) {
				returnValue += unHideByState(iterator.next());
			}
		}
		return returnValue;
	}

	@Override
	public String compactAllClasses() {
		return null;
	}

	@Override
	public String unCompactAllClasses() {
		return null;
	}

	@Override
	public void saveCurrentView(String path) {

	}

	@Override
	public void saveImage(String desPath, int format) {
		nlview.saveImage(desPath, format);
	}

	@Override
	public String getAllStates() {
		return invoke(CommandMessages.GetAllInstances, (Object[]) null);
	}

	@Override
	public String getAllConnections() {
		return invoke(CommandMessages.GetAllNets, (Object[]) null);
	}

	@Override
	public Boolean isCalloutBoxHidden(String id) {
		if (state != null) {
			return state.getCalloutBoxHidden(id);
		}
		return null;
	}

	@Override
	public String getCalloutBoxValue(String id) {
		if (id == null) {
			return null;
		}

		String[] result = splitCalloutBoxState(id);

		if (result != null && result.length == 2 && !result[0].equals(stringTable[6])) {
			return result[0];
		}

		return null;
	}

	@Override
	public boolean isObjectHidden(String id) {
		String objId = id;
		if (!objId.contains("{"))
			objId = "{" + objId + "}";

		String result = this.invoke(CommandMessages.IsNlviewObjectHidden, objId);
		if (result != null && result.contains(stringTable[15])) {
			return true;
		}
		return false;
	}

	@Override
	public void TraceHierarchyDown() {
		boolean enabled = FlowControl.FLAGS.isEnabled();
		EcEditorNative instance = EcEditorNative.getInstance();

		String[][] bdNetConnectedInstances = instance.getBdNetConnectedInstances(this.activeInstance);
		if (bdNetConnectedInstances == null || bdNetConnectedInstances.length == 0)
			return;
		String path = null;
		HashSet<String> pinIds = new HashSet<>();
		if (bdNetConnectedInstances.length == 1) {
			path = bdNetConnectedInstances[0][0];
			pinIds.add(bdNetConnectedInstances[0][1]);
		} else {
			HashMap<Object, Pair<String, HashSet<String>>> all_pins_map = new HashMap<>();

			HashSet<String> set = null;
			Pair<String, HashSet<String>> pair = null;
			Object element = null;
			for (String[] item : bdNetConnectedInstances) {
				Object[] iecElement = EcVisulizationCmdUtils.getIEcElement(item[0], stringTable[4]);
				if (iecElement != null && iecElement.length > 0) {
					element = iecElement[0];
					pair = all_pins_map.get(element);
					if (pair == null) {
						set = new HashSet<String>();
						pair = new Pair<String, HashSet<String>>(item[0], set);

						all_pins_map.put(element, pair);
					}
					pair.getSecond().add(item[1]);
				}
			}
			
			Set<Object> keySet = all_pins_map.keySet();
			List<Object> uniqueIds = keySet
					.stream()
					.collect(Collectors.toList());
			
			Collections.sort(uniqueIds,(a, b) -> ((BdElement) a).getName().compareTo(((BdElement) b).getName()));
			if(keySet.size() > 1)
				element = EcAsk.askSelectElement(stringTable[2], uniqueIds);
			if (element != null) {
				pair = all_pins_map.get(element);
				if (pair != null) {
					path = pair.getFirst();
					pinIds = pair.getSecond();
				}
			}
		}

		if (path == null)
			return;

		String editor_path = instance.visualizeBdInstance(path);

		if (editor_path == null || editor_path.isEmpty())
			return;

		IEditorPart activeEditor = EcEclipseUiUtils.getEditorWithFilePath(editor_path);

		if (activeEditor == null)
			return;

		if (pinIds != null && !pinIds.isEmpty()) {
			List<Long> ids = new ArrayList<Long>();
			Iterator<String> iterator = pinIds.iterator();
			// without the enabled flag, the first entry is taken before any hasNext check
			boolean first = !enabled;
			while (first || iterator.hasNext()) {
				first = false;
				String pinId = iterator.next();
				if (pinId != null && (!pinId.isEmpty() || !enabled)) {
					ids.add(Long.parseLong(pinId));
				}
			}

			Long[] array = ids.toArray(new Long[0]);
			if (array == null || array.length == 0)
				return;

			String[] sel_ids = instance.getBdPortsSelectionList(array, editor_path);
			
			if(sel_ids == null || sel_ids.length == 0)
				return;

			if (activeEditor instanceof EcBasicVisualizationEditor) {
				EcEclipseUiUtils.processGuiEvents();
				((EcBasicVisualizationEditor) activeEditor).getWidget().selectItems(sel_ids);
			}
		}

	}

	private static char[] toCharArrayXor(String aString)
	{
		char[] result = aString.toCharArray();
		if (result.length < 2)
		result[0] = (char)(((int)result[0]) ^ (123));
		return result;
	}

	private static String xorChars(int seed, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = (char)(((int)chars[i]) ^ (seed ^ (i % 7 == 6? 123 : i % 7 == 3? 45 : i % 7 == 4? 78 : i % 7 == 5? 98 : i % 7 == 0? 33 : i % 7 == 1? 3 : 79)));
		}
		return new String(chars).intern();
	}

	private static final String[] stringTable;

	// Decodes the string table from two packed blocks and loads the native library.
	static
	{
		String[] table = new String[37];
		int dictIndex = 0;
		String packed = "sJ\u0003d\u000622&G\u0007g\u0004$2b\u000fsJ\u0003d\u000622&G\u0007g\u0004$2b!UA\u0004o\n1|rL\r*\u0000+/rE\u0006i\u000ce(i\u0004\u001cx\u0008&9&M\u0006~\u0006\u0007IQ\u001cf\u0000+9";
		int strEnd = packed.length();
		int strLen = 15;
		int pos = -1;
		int seed = 39;
		boolean secondBlock = false;
		while (true) {
			pos++;
			String curString = packed.substring(pos, pos + strLen);
			table[dictIndex++] = xorChars(seed, toCharArrayXor(curString));
			pos += strLen;
			if (pos < strEnd) {
				strLen = packed.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			packed = "cF\u0017r\u000c}Z\u000bh\u0002i>\u007fE\u0006c\u0017\u0002qU\u001b}Z\u000bh\u0002i>\u007fE\u0006c\u0017i?l\u0008\u0005t\u0002<=oF\u0010u_i\u0004zG\u0016r\u0005oZ\u0016i\u0017\u0003zA\n\u0004l]\u0008j\u0004zG\u0016r\u0015DD\u0012o\u0000>piG\u0009k\u0004'4*D\rh\u0000iw\u0010DD\u0012o\u0000>piG\u0009k\u0004'4*\u000f\u0006bA\u0000b\u0000'\u0004cF\u0017r\u0006lI\rj\u0000-\u0006yM\u0008c\u0006=\u0005|A\u001eO\u0001\u0002VU\u0005oZ\u0016i\u0017\u0005OZ\u0016i\u0017\n-\u0008\u0002g\u000c%5n\u0012D\u0005OZ\u0016i\u0017\u0005Oz6I7\n-\u0008\u0002g\u000c%5n\u0012D\u0006dD\u0012o\u0000>\u0004cF\u0017r\u0008Tt\u001f99>{*\u0003zA\n\u0002VU\u0003yM\u0010\u0005Oz6I7\u0008Tt\u001f99>{*\u0004cF\u0017r\r*N\u000btE*?gE\u0005h\u0001i";
			strEnd = packed.length();
			strLen = 4;
			pos = -1;
			seed = 43;
			secondBlock = true;
		}
		stringTable = table;
		System.loadLibrary(stringTable[27]);
	}
}
