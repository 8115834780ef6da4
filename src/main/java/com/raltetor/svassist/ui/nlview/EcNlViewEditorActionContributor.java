package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.ui.nlview.commands.NLViewPrintAction;
import com.raltetor.svassist.ui.nlview.commands.NLViewSaveAsAction;

import java.util.HashMap;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * This class contributes the actions for the NL View editor.
 */
public class EcNlViewEditorActionContributor extends EditorActionBarContributor {

	NLViewPrintAction printAction = new NLViewPrintAction();

	NLViewSaveAsAction saveAsAction;

	private static final String[] strings;

	// Decodes the string table: two blocks of length-prefixed chunks, each with its own key.
	static {
		String[] decoded = new String[20];
		int count = 0;
		String data = " +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u000fgV&j1+\u000b\u0012\u0006< &\u0009j\u0012\u0002(<g$bS0754\u0014\u0000+<+\u0006~A&d\u0011+\u000b.q/%#4\u0002}( +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u0001a^'j1+\u000b* +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u0012`T,(4i\u0006b^0 +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u001da].j1$\u0013{S/j#.\u001dk\u000b\u0002'$2\u0006b\u0012\u0010-*\"\u000b\u0019+?*Gz]c\u000293\r\u0010%&\"GOAc\r=&\u0000k' +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u0015kT1!#/( +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u001da].j?2\u0013* +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u0012`Z* 5i\u0006b^' +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u001da].j9)( +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u001da].j6.\u0013- +=i\u0015o^7!$(\u0015 A5%#4\u000e}Fm19i\u0009bD*!'i\u0014oD&j14Ig_\"#5\u0008\u0019+?*GAG7\n\u0016*8.\u0003k\u0012\u0002(<";
		int length = data.length();
		char chunkLength = '(';
		int index = -1;
		while (true) {
			index++;
			String chunk = data.substring(index, index + chunkLength);
			decoded[count++] = decodeString(52, decodeChars(chunk));
			index += chunkLength;
			if (index >= length) {
				break;
			}
			chunkLength = data.charAt(index);
		}
		data = "/\u001f\u0008\u000b<Cd\u0007'\u0015\u0001\u0014yyb\r5\u0013\n\u001cyci\u0011\u001f\r\r<T";
		length = data.length();
		chunkLength = '\u0007';
		index = -1;
		while (true) {
			index++;
			String chunk = data.substring(index, index + chunkLength);
			decoded[count++] = decodeString(10, decodeChars(chunk));
			index += chunkLength;
			if (index >= length) {
				break;
			}
			chunkLength = data.charAt(index);
		}
		strings = decoded;
	}

	public EcNlViewEditorActionContributor() {
		printAction.setActionDefinitionId(ActionFactory.PRINT.getCommandId());
		
		this.saveAsAction = new NLViewSaveAsAction();
	}

	@Override
	public void setActiveEditor(IEditorPart part) {
		if(part instanceof EcBasicVisualizationEditor){
			getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
			printAction.setNlvEditor((EcBasicVisualizationEditor)part);

			this.saveAsAction.setNlvEditor((EcBasicVisualizationEditor)part);
		}
		super.setActiveEditor(part);
	}
	
	@Override
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		HashMap commandParameters = new HashMap();
		super.contributeToToolBar(toolBarManager);
		 toolBarManager.add(createCommandItem(commandParameters,strings[9],strings[17]));
       
        toolBarManager.add(new Separator());
        toolBarManager.add(createCommandItem(commandParameters,strings[12],strings[18])); 											 
	    toolBarManager.add(createCommandItem(commandParameters,strings[10],strings[15])); 										
	    toolBarManager.add(createCommandItem(commandParameters,strings[13],strings[7])); 										
	    toolBarManager.add(createCommandItem(commandParameters,strings[5],strings[6])); 										
	    toolBarManager.add(createCommandItem(commandParameters,strings[0],strings[19])); 											
	    toolBarManager.add(createCommandItem(commandParameters,strings[11],strings[16])); 										
	    toolBarManager.add(createCommandItem(commandParameters,strings[3],strings[2])); 
	    toolBarManager.add(createCommandItem(commandParameters,strings[4],strings[1]));
	    
	    toolBarManager.add(createCommandItem(commandParameters,strings[14],strings[8])); 
	    if(EcVisualizationWidget.shouldResetSelection()){
	    	EcVisualizationUtils.setSelection(new String());	
	    }
	}

	 private static CommandContributionItem createCommandItem(HashMap<String, String> parameters, String commandId, String tooltip) {
	    	CommandContributionItemParameter commandParameter = new CommandContributionItemParameter(PlatformUI.getWorkbench(),
	    			null,commandId,parameters, null, null, null, new String(), new String(), tooltip, CommandContributionItem.STYLE_PUSH , new String(), true);
			return new CommandContributionItem(commandParameter);
		}

	 private static char[] decodeChars(String s) {
	  char[] chars = s.toCharArray();
	  if (chars.length < 2) {
	   chars[0] ^= 6;
	  }
	  return chars;
	 }

	 private static String decodeString(int key, char[] chars) {
	  for (int i = 0; i < chars.length; i++) {
	   int mask;
	   switch (i % 7) {
	    case 0:
	     mask = 119;
	     break;
	    case 1:
	     mask = 112;
	     break;
	    case 2:
	     mask = 100;
	     break;
	    case 3:
	     mask = 115;
	     break;
	    case 4:
	     mask = 83;
	     break;
	    case 5:
	     mask = 58;
	     break;
	    default:
	     mask = 6;
	     break;
	   }
	   chars[i] = (char) (chars[i] ^ (key ^ mask));
	  }
	  return new String(chars).intern();
	 }
}
