package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.model.IEcElement;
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
import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import inn.mentorg.fsmview.Fsm;
import inn.mentorg.fsmview.FsmListener;

import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

@SuppressWarnings("restriction")
public class FsmWidget extends EcVisualizationWidget {


	private String selectionId 		= "";
	private String connectionId		= "";
	private String activePin		= "";
	private String activeInstance	= "";

	private Fsm fsm;

	private ICElement [] selection;

	@Override
	public void init(	Composite composite,
			WidgetCommandsProvider commandsProvider,
			DiagramProperties diagramProperties,
			DiagramBindings diagramBindings)
			{
		fsm = new Fsm(composite, SWT.NONE);
		this.commands = commandsProvider;
		this.diagramProperties = diagramProperties;
		this.diagramBindings = diagramBindings;
		state = new StateManager();
	}

	@Override
	protected String runCommand(String commandName, String... args) {
		boolean end = FlowControl.state.goToEnd();
		String result = null;
		switch (args.length) {
		case (0) 	: result = fsm.command(commandName); 							if(end) break;
		case (1)	: result = fsm.command(commandName, args[0]); 					if(end) break;
		case (2)	: result = fsm.command(commandName, args[0], args[1]); 			if(end) break;
		case (3)	: result = fsm.command(commandName, args[0], args[1], args[2]); if(end) break;
		case (5)	: result = fsm.command(commandName, args[0], args[1], args[2], args[3], args[4]); if(end) break;
		default 	: { 
			result = new StringBuilder(strings[25]).append(args.length).append(strings[1]).append(commandName).append("").toString();
		}

		}
		if(result != null && (result.contains(strings[23]) || 	result.contains(strings[10]) || 
			result.contains(strings[12]) || 		result.contains(strings[5]) || 	result.contains(strings[19])) ) {
			EcLog.error(new StringBuilder(strings[9]).append(commandName).append(strings[11]).append(result).toString());
		}
		return result;
	}

	@Override
	protected String runCommandLine(String commandLine) {
		String result = fsm.commandLine(commandLine);
		if(result != null && (result.contains(strings[2]) || 	result.contains(strings[21]) || 
			result.contains(strings[8]) || 		result.contains(strings[13]) || 	result.contains(strings[24])) ) {
			EcLog.error(new StringBuilder(strings[7]).append(commandLine).append(strings[15]).append(result).toString());
		}
		return result;
	}

	@Override
	public void addListener(EcVisBasicListener listener){
		fsm.addFsmListener((FsmListener)listener);
		listener.addToolTip();
		fsm.addMouseListener(listener);
		fsm.addMouseWheelListener(listener);
		fsm.addKeyListener(listener);
	}


	@Override
	public void addMenuDetectListener(EcBasicVisualizationEditor editor){
		fsm.addMenuDetectListener(editor);
	}

	@Override
	public void setMenu(Menu menu) {
		fsm.setMenu(menu);
	}

	@Override
	public Point getSize(){
		return fsm.getSize();
	}

	@Override
	public void repaint(){
		fsm.repaint();
		fsm.setFocus();
	}

	@Override
	public Composite getComposite(){
		return fsm;
	}

	@Override
	public void setSelection(ICElement[] selectedNodes,	String selectionId) {
		boolean end = FlowControl.state.goToEnd();
		this.selection = selectedNodes;
		

		if(null == selectedNodes) return ;

		// without the end flag the first element is selected before the bounds check
		for (int i = 0; i < selectedNodes.length || (!end && i == 0); i++) {
			((EcVisualizationContentOutlinePage)EcEclipseUiUtils.getActiveContentPage()).selectIEcElement(selectedNodes[i],
					selectionId);
		}
	}

	@Override
	public void setSelectionId(String selectionId,String activeInstance, String activePin) {
		boolean end = FlowControl.state.goToEnd();
		this.selectionId = selectionId;
		this.activeInstance = activeInstance;
		this.activePin = activePin;
		
		Object selectedNode = EcEditorNative.getInstance().
				getEcElementFromVisEditor(this.activeInstance, activePin);

		if (selectedNode instanceof IEcElement){
			IEcElement [] currentNodes = { (IEcElement)selectedNode };
			setSelection(currentNodes, selectionId);
			if(end) return;
		}
		Object [] connElements = EcEditorNative.getInstance().getEcElemConnectionsFromVisEditor(this.activeInstance, activePin);
		if (connElements != null && connElements.length > 0){
			setSelection((ICElement[])connElements, selectionId);
		}

	}
	
	@Override
	public ICElement [] getSelection(){
		return this.selection;
	}

	@Override
	public String getSelectionId(){
		if(!selectionId.contains("{")){
			selectionId = "{".concat(selectionId).concat("}");
		}
		return selectionId;
	}
	
	
	@Override
	public String getConnectionId(){
		return connectionId;
	}
	
	@Override
	public String getActiveInstance(){
		return this.activeInstance;
	}
	
	@Override
	public String getActivePin(){
		return this.activePin;
	}
	
	@Override
	public String toggleStateHideCalloutBox(String stateId) {
		return null;
	}


	@Override
	public String showStateCalloutBox(String stateId) {
		boolean fallThrough = FlowControl.state.fallThrough();
		String type = strings[18];
		String name = stateId;

		if(stateId.contains("")){
			name = stateId.replace("", "").replace("", "");
		}

		boolean splitName = true;
		if(stateId.contains(strings[17])){
			type = strings[22];
			splitName = fallThrough;
		}
		if(splitName){
			String [] names = name.split(" ");

			if(names != null && names.length >=2){
				name = names[1];
			}
		}


		state.setCalloutBoxHidden(name, false);

		String result = "";

		if(stateId.contains(strings[22])){
			result = invoke(CommandMessages.UnHideConnectionCalloutBox, new Object[]{name});
			if(!fallThrough) return result;
		}

		result = invoke(CommandMessages.UnHideStateCalloutBox, new Object[]{type, name});
		return result;
	}


	@Override
	public  String hideStateCalloutBox(String stateId) {
		boolean end = FlowControl.state.goToEnd();
		String type = strings[0];
		String name = stateId;

		if(stateId.contains("")){
			name = stateId.replace("", "").replace("", "");
		}

		boolean splitName = true;
		if(stateId.contains(strings[22])){
			type = strings[22];
			splitName = !end;
		}
		if(splitName){
			String [] names = name.split(" ");

			if(names != null && names.length >=2){
				name = names[1];
			}
		}
		state.setCalloutBoxHidden(name, true);

		String result = "";

		if(stateId.contains(strings[22])){
			result = invoke(CommandMessages.HideConnectionCalloutBox, new Object[]{name});
			if(end) return result;
		}

		result = invoke(CommandMessages.HideStateCalloutBox, new Object[]{type, name});
		return result;
	}


	@Override
	public String unCompactAllClasses(){
		String states =	invoke(CommandMessages.GetAllStates, (Object[]) null);
		boolean fallThrough	= FlowControl.state.fallThrough();
		String result	= "";
		Iterator<String> iterator = tokenize(states).iterator();
		// with the fall-through flag the first element is taken before hasNext is checked
		for(boolean first = fallThrough; first || iterator.hasNext(); first = false){
			String stateId = iterator.next();
			if(state.getHidden(stateId)) continue;
			result = new StringBuilder(result).append(unCompactAll(stateId)).toString();
		}
		return result;
	}

	@Override
	public String compactAllClasses(){
		String states = invoke(CommandMessages.GetAllStates, (Object[]) null);
		boolean fallThrough	= FlowControl.state.fallThrough();
		String result	= "";
		Iterator<String> iterator = tokenize(states).iterator();
		// with the fall-through flag the first element is taken before hasNext is checked
		for(boolean first = fallThrough; first || iterator.hasNext(); first = false){
			String stateId = iterator.next();
			if(state.getHidden(stateId)) continue;
			result = new StringBuilder(result).append(compactAll(stateId)).toString();
		}
		return result;
	}





	@Override
	public String hideSelected() {
		String allSelected = invoke(CommandMessages.Selection, (Object[]) null);
		String selectionId = getSelectionId();

		boolean end = FlowControl.state.goToEnd();	
		List<String> elem = tokenize(allSelected);
		
		if(null != elem){
			if (elem.size() > 1)
				for (int i = 0; i < elem.size() || (!end && i == 0); i++) {
					hideByState(elem.get(i));
				} 
			if (elem.size() == 1 || (selectionId.contains(strings[22]))){
				hideByState(selectionId);
			}
		}
		EcView.findViewByDisplayName(strings[6]).getTree().setFocus();
		EcVisualizationUtils.setDirty(true, "");
		return "";
	}
	
	@Override
	public void updateSelection(){
		setSelectionId("", "", "");
		setSelection(null, "");
		
		String allSelected = invoke(CommandMessages.Selection, (Object[]) null);
		String[] nodeInfo = allSelected.split("\\{");
		if(nodeInfo != null && nodeInfo.length > 1) {
			String[] tokens = nodeInfo[1].split(" ");
			selectedId = tokens[0].trim();
			String selectId = tokens[1].trim();
			String aInstance = tokens[2].trim();
			allSelected = "{".concat(selectId + " " + aInstance);
		}
		String[] activeInstanceAndPin = extractActiveInstanse(allSelected);		
		setSelectionId(allSelected, activeInstanceAndPin[0],activeInstanceAndPin[1]);
	}
		

	@Override
	public void print() {
		fsm.printWindows();
	}

	

	
	@Override
	public void TraceHierarchyDown() {
	}

	@Override
	public void selectItem(String itemId) {
		if(itemId != null && !itemId.isEmpty()){
			invoke(CommandMessages.SelectionItemPath, new Object[]{itemId});
		}
	}

	@Override
	public void addListener(int eventType, Listener listener) {
		fsm.addListener(eventType, listener);
	}

	

	


	@Override
	public void saveCurrentView(String fileName) {
		fsm.saveCurrentView(fileName);
	}




	@Override
	public void saveImage(String filePath, int fileType) {
		fsm.saveImage(filePath, fileType);
	}


	@Override
	public String getAllStates() {
		return invoke(CommandMessages.GetAllStates, (Object[]) null);
	}

	@Override
	public String getAllConnections() {
		return invoke(CommandMessages.GetAllConnections, (Object[]) null);
	}

	@Override
	public Boolean isCalloutBoxHidden(String text){
		String [] calloutBox = splitCalloutBoxState(text);
		if(calloutBox != null && calloutBox.length == 2){
			return calloutBox[1].equals(strings[14]);
		}
		return null;
	}

	@Override
	public String getCalloutBoxValue(String text){
		String [] calloutBox = splitCalloutBoxState(text);
		if(calloutBox != null && calloutBox.length == 2){
			if(!calloutBox[0].equals( strings[4]))
				return calloutBox[0] ;
		}
		return null;
	}


	@Override
	public boolean isObjectHidden(String objectId) {
		String result =  null;
		if(!objectId.contains("{")){
			objectId = new StringBuilder("{").append(objectId).append("}").toString();
		}
		result = invoke(CommandMessages.IsObjectHidden, new Object[]{objectId});
		if(result != null && result.contains(strings[3]))
			return true;		
		return false;
	}

	@Override
	public String showRelationships(String name) {
		String result = "";
		boolean fallThrough = FlowControl.state.fallThrough();

		List<String> neigborhood = getState().getConnectionsByState(name);
		if(neigborhood != null && !neigborhood.isEmpty()){
			Iterator<String> iterator = neigborhood.iterator();
			// with the fall-through flag the first element is taken before hasNext is checked
			for (boolean first = fallThrough; first || iterator.hasNext(); first = false) {
				String neighbor = iterator.next();
				boolean toShow = true;
				if(neighbor.contains(" ")){
					String[] split = neighbor.split(" ");
					String targetId = "";
					if(split != null && split.length == 3){
						targetId = split[2].replace("", "");
					}
					if(isHidden(new StringBuilder(strings[20]).append(targetId).append("").toString())){
						toShow = false;
					}
					
				}
				if(toShow)
					result += unHideByState(neighbor);
			}
		}
		return result;
	}

	private static final String [] strings;
	 static{
			String [] decryptedStrings = new String[26];
			int decryptedIdx = 0;
					String encryptedStr ="-\u000b%:\u0012\r~\u0019+<W\u001e\u001c3\u0012% \u0013]\u0005;\r6!\u0005\u00066\u0016 *\u0012\u0013\u0002%\u0002\u000c)\r+ \u0010]\u001d+\u0012&+\u0005";
					int encryptedLen = encryptedStr.length();
					String decryptedStr;
					int currIdx = -1;
					char currChar = 5;
					int currKey = 40;
					int phase = -1;
					decryptLoop: for (;;) {
						decryptedStr = decodeString(currKey,
								toCharArrayKey(encryptedStr.substring(currIdx+=1,currIdx+currChar)));
						switch(phase) {
							case 0 	: decryptedStrings[decryptedIdx++] = decryptedStr;
									currIdx += currChar;
									if(currIdx < encryptedLen) {
										currChar = encryptedStr.charAt(currIdx);
									} else {
										break decryptLoop;
									}
									break;
							default : decryptedStrings[decryptedIdx++] = decryptedStr;

										currIdx += currChar;
										if(currIdx < encryptedLen) {
											currChar = encryptedStr.charAt(currIdx);
										}	else {
											encryptedStr = "; \u001a\u000849<\u00122&\u0003D>84\u00194\u0000\u0000};0\u001a0NC\u00051\u0007<+\u000f\r2&\u0003D>84\u00194\u0000\u0000}p\u00051'\u001c\u000b/\nSu\u0008\u00054;<\u0010oN\u00051\u0007<+\u000f\u000f\u0001;\u0005\n2 7T6\u0001\u0009067\u0010\u0006\u001c<\n\u000089\nSu\u0008\u00054;<\u0010oN\u0006\u001a9\u0018\r8 \n\u0000'\u000f\n.>-\u001d:\u0000\u0005\u0007!\u000f\u00108\u000f\u0001;\u0005\n2 7T6\u0001\u0009067\u0010\u0007\u000f&\u001a\u0005)2y\u00051'\u001c\u000b/\n\u0000'\u000f\n.>-\u001d:\u0000\u0005\u0011'\u001c\u000b/\u0006\u00124\u0007\u000883\u001b\u0003'\u0001\n:w7\u00018\u000c\u0001/w6\u0012u\u000f\u0016:\"4\u0011;\u001a\u0017gw";
											encryptedLen = encryptedStr.length();
											currChar = 7;
											currIdx = -1;
											currKey = 2;
											phase = 0;
										}
						}
				}
					strings = decryptedStrings;
					System.loadLibrary(strings[16]);
	 }
	

	 private static char[] toCharArrayKey(String currKefVal){
		 char[] arrKey = currKefVal.toCharArray();
		 if(arrKey.length < 2){
			 arrKey[0]  ^= 0x5B; // single-character chunks get an extra XOR
		 }
		 return arrKey;
	 }
	
	 private static String decodeString(int key, char[] arr) {
		int len = arr.length;
		    int currIdx = 0;
		    char currChar;
		    while (len > currIdx) {
		      currChar = arr[currIdx];
		      switch (currIdx % 7) {
		        case 0: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x76));
		          break;
		        }
		        case 1: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x57));
		          break;
		        }
		        case 2: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x6c));
		          break;
		        }
		        case 3: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x66));
		          break;
		        }
		        case 4: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x5f));
		          break;
		        }
		        case 5: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x55));
		          break;
		        }
		        default: {
		          arr[currIdx] = (char) (currChar ^ (key ^ 0x5b));
		          break;
		        }
		      }
		      ++currIdx;
		    }
		    return new String(arr).intern();
	}
	
	
}
