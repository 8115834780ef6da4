package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.diagram.settings.NlviewWidget;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

public abstract class EcVisualizationWidget
{
	private boolean listenersEnabled = true;
	private List<IEcElement> hiddenElements = new ArrayList<IEcElement>();

	public abstract String showStateCalloutBox( String stateName );

	public abstract String toggleStateHideCalloutBox( String stateName );

	public abstract void print();

	public abstract String compactAllClasses();

	public abstract String unCompactAllClasses();

	public abstract String showRelationships( String id );

	protected DiagramBindings diagramBindings;
	protected String currentFilePath;
	protected DiagramProperties diagramProperties;
	protected StateManager state;
	protected String selectedId;
	protected WidgetCommandsProvider commands;
	protected Map<String, String> calloutTexts = new HashMap<String, String>();
	protected boolean active = false;
	private String currentMouseButton;
	private String selectedAnnotation;
	private Boolean regenerated = false;
	public static boolean enabled = false;

	public abstract void init( Composite parent, WidgetCommandsProvider commands, DiagramProperties diagramProperties, DiagramBindings diagramBindings );

	protected abstract String runCommand( String commandKey, String... args );

	protected abstract String runCommandLine( String command );

	public abstract void addListener( EcVisBasicListener listener );

	public abstract void addMenuDetectListener( EcBasicVisualizationEditor part );

	public abstract void setMenu( Menu menu );

	public abstract Point getSize();

	public abstract Composite getComposite();

	public abstract void setSelection( ICElement[] tree, String selectedElement );

	public abstract void selectItem( String selectedElement );

	public abstract void setSelectionId( String id, String activePin, String actuveInstance );

	public abstract ICElement[] getSelection();

	public abstract String getSelectionId();
	
	public abstract String getConnectionId();

	public abstract void repaint();

	public abstract String hideSelected();

	public abstract String getActivePin();

	public abstract String getActiveInstance();

	public abstract void addListener( int eventType, Listener listener );

	private String getSelectedId()
	{
		return selectedId;
	}

	protected String invoke( String operationName, Object... args )
	{
		String[] operation = commands.getOperation( operationName, args );
		if( operation != null && operation.length > 0 )
		{
			if( operation.length == 1 )
			{
				return runCommandLine( operation[0] );
			}
			else
			{
				String[] actualArgs = new String[operation.length - 1];
				for( int i = 0; i < actualArgs.length; i++ )
				{
					actualArgs[i] = operation[i + 1].trim();
				}
				return runCommand( operation[0].trim(), actualArgs );
			}
		}
		return null;
	}

	private void putCalloutText( String objectKey, String text )
	{
		calloutTexts.put( objectKey, text );
	}

	private void removeCalloutText( String objectKey )
	{
		calloutTexts.remove( objectKey );
	}

	public String getComment( String objectID )
	{
		if( calloutTexts.containsKey( objectID ) )
		{
			return calloutTexts.get( objectID );
		}
		return getCalloutBoxValue( objectID );
	}

	private boolean isSelected( String compactKey )
	{
		return getSelectedId() != null && !getSelectedId().isEmpty() && getSelectedId().equals( compactKey ) ? true : false;
	}

	public boolean isFieldSelected()
	{
		return isSelected( strings[18] );
	}

	public boolean isRoutineSelected()
	{
		return isSelected( strings[4] );
	}

	public boolean isNameSelected()
	{
		return isSelected( strings[17] );
	}

	public String select()
	{
		return invoke( CommandMessages.Selection, (Object[]) null );
	}

	private void applyBindings()
	{
		if( diagramBindings != null )
		{
			Map<String, ArrayList<String>> bindingsMap = diagramBindings.getBindings();
			if( bindingsMap != null )
			{
				Set<Entry<String, ArrayList<String>>> mapValues = bindingsMap.entrySet();
				if( mapValues != null && !mapValues.isEmpty() )
				{
					for( Entry<String, ArrayList<String>> entry : mapValues )
					{
						if( entry != null )
						{
							String key = entry.getKey();
							ArrayList<String> parameterValues = entry.getValue();
							if( parameterValues != null && !parameterValues.isEmpty() )
							{
								String text = parameterValues.get( 0 );
								String description = parameterValues.get( 1 );
								String actionId = parameterValues.get( 2 );
								invoke( CommandMessages.Bind, new Object[] { key, text, description, actionId } );
							}
						}
					}
				}
			}
		}
	}

	private void applyProperties()
	{
		if( diagramProperties != null )
		{
			Map<String, String> propertiesMap = diagramProperties.getProperties();
			if( propertiesMap != null )
			{
				Set<Entry<String, String>> mapValues = propertiesMap.entrySet();
				if( mapValues != null && !mapValues.isEmpty() )
				{
					for( Entry<String, String> entry : mapValues )
					{
						if( entry != null )
						{
							String key = entry.getKey();
							String value = entry.getValue();
							invoke( CommandMessages.Property, new Object[] { key, value } );
						}
					}
				}
			}
		}
	}

	private void clearCallouts()
	{
		if( calloutTexts != null )
		{
			Set<Entry<String, String>> entrySet = calloutTexts.entrySet();
			if( entrySet != null )
			{
				for( Entry<String, String> entry : entrySet )
				{
					final String key = entry.getKey();
					state.setCalloutBoxAdded( key, false );
					state.setCalloutBoxHidden( key, false );
				}
			}
			calloutTexts.clear();
		}
	}

	private void resetHiddenElements()
	{
		if( hiddenElements != null )
		{
			for( IEcElement element : hiddenElements )
			{
				String newName = (String) element.getProperty( strings[3] );
				String filePath = newName != null ? currentFilePath.concat( newName ) : currentFilePath;
				element.setHidden( filePath, false );
			}
			hiddenElements.clear();
		}
		state.clearHiddenObjects();
	}

	public String sourceByFilePath( String filePath )
	{
		applyBindings();
		applyProperties();
		clearCallouts();
		resetHiddenElements();

		return invoke( CommandMessages.SourceByFilePath, new Object[] { filePath } );
	}

	public String fullFit()
	{
		return invoke( CommandMessages.Fullfit, (Object[]) null );
	}

	public String centerObjects( String[] names )
	{
		return invoke( CommandMessages.CenterObjects, (Object[]) names );
	}

	public String fullScreen()
	{
		return invoke( CommandMessages.FullScreen, (Object[]) null );
	}

	public String zoomIn()
	{
		return invoke( CommandMessages.ZoomIn, (Object[]) null );
	}

	public String zoomOut()
	{
		return invoke( CommandMessages.ZoomOut, (Object[]) null );
	}

	public String scrollPos()
	{
		return invoke( CommandMessages.ScrollPos, (Object[]) null );
	}

	public String scrollPosWithValues( int xViewRightBottom, int yViewRightBottom )
	{
		return invoke( CommandMessages.ScrollPosWithValues, xViewRightBottom, yViewRightBottom );
	}

	public String printDialog()
	{
		return invoke( CommandMessages.PrintDialog, (Object[]) null );
	}

	public String unfoldBySelectionID( String id )
	{
		return invoke( CommandMessages.UnfoldBySelectionID, new Object[] { id } );
	}

	public String foldBySelectionID( String id )
	{
		return invoke( CommandMessages.FoldBySelectionID, new Object[] { id } );
	}

	public String regenerateCurrentPage()
	{
		return invoke( CommandMessages.RegenerateCurrentPage, (Object[]) null );
	}

	public String flagBySelectionID( String id )
	{
		return invoke( CommandMessages.FlagWithSelectionID, new Object[] { id } );
	}

	public String centerObjectsBySelectionID( String id )
	{
		return invoke( CommandMessages.CenterObjectsBySelectionID, new Object[] { id } );
	}

	public String printToFile( String arg )
	{
		return invoke( CommandMessages.PrintToFile, new Object[] { arg } );
	}

	protected void show()
	{
		invoke( CommandMessages.Show, (Object[]) null );
	}

	protected void increment()
	{
		invoke( CommandMessages.Increment, (Object[]) null );
	}

	public void refresh()
	{
		invoke( CommandMessages.RegenerateCurrentPage, (Object[]) null );
	}

	private String fetchCompactState( String foldableId )
	{
		return invoke( CommandMessages.GetCompactState, new Object[] { foldableId } );
	}

	public boolean isFieldFolded( String foldableId )
	{
		return fetchCompactState( foldableId ).contains( strings[18] );
	}

	public boolean isRoutineFolded( String foldableId )
	{
		return fetchCompactState( foldableId ).contains( strings[4] );
	}

	public abstract boolean isObjectHidden( String objectID );

	public String toggleCompactAll( String objectID )
	{
		boolean compactedField = isFieldFolded( objectID );
		boolean compactedRoutine = isRoutineFolded( objectID );
		String command = (compactedField && compactedRoutine) ? unCompactAll( objectID ) : compactAll( objectID );
		EcVisualizationUtils.setDirty( true, command );
		return command;
	}

	public String toggleCompactField( String objectID )
	{
		boolean compactedField = isFieldFolded( objectID );
		String command = (compactedField) ? unCompactField( objectID ) : compactField( objectID );
		EcVisualizationUtils.setDirty( true, command );
		return command;
	}

	public String toggleCompactRoutine( String objectID )
	{
		boolean compactedRoutine = isRoutineFolded( objectID );
		String command = (compactedRoutine) ? unCompactRoutine( objectID ) : compactRoutine( objectID );
		EcVisualizationUtils.setDirty( true, command );
		return command;
	}

	public String compactAll( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.CompactAll, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String unCompactAll( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.UnCompactAll, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String compactField( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.CompactField, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String unCompactField( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.UnCompactField, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String compactRoutine( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.CompactRoutine, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String unCompactRoutine( String objectID )
	{
		increment();
		String result = invoke( CommandMessages.UnCompactRoutine, new Object[] { objectID } );
		show();
		EcVisualizationUtils.setDirty( true, result );
		return result;
	}

	public String getElementAtLocation( int x, int y )
	{
		return invoke( CommandMessages.PickAllByLocation, x, y );
	}

	private String getAttribute( String objectID, String attribute )
	{
		return invoke( CommandMessages.GetAttribute, new Object[] { objectID, attribute } );
	}

	public String getFieldByObjectID( String objectID )
	{
		return getAttribute( objectID, strings[11] );
	}

	public String getRoutineByObjectID( String objectID )
	{
		return getAttribute( objectID, strings[15] );
	}

	public String getNameByObjectID( String objectID )
	{
		return getAttribute( objectID, strings[14] );
	}

	public String getFillColorByObjectID( String objectID )
	{
		return getAttribute( objectID, strings[16] );
	}

	public boolean isMissingSource( String objectID )
	{
		return getFillColorByObjectID( objectID ).equals( strings[12] );
	}

	public String getOutboxByObjectID( String objectID )
	{
		return getAttribute( objectID, "" );
	}

	public String[] extractActiveInstanse( String objectID )
	{
		String activeMethod = "";
		String activeInstance = "";
		if( objectID.length() > 0 )
		{
			objectID = objectID.replace( '{', ' ' ).replace( '}', ' ' ).trim();
		}
		String[] items = objectID.split( " " );
		if( items.length > 0 )
		{
			objectID = items[0];
			if( items.length > 1 )
			{
				activeMethod = items[1];
			}
			if( objectID.equals( strings[6] ) )
			{
				activeInstance = "";
			}
			if( objectID.equals( strings[9] ) )
			{
				activeInstance = items[2];
			}
			if( objectID.equals( strings[21] ) )
			{
				activeInstance = strings[21];
			}
			if( objectID.equals( strings[22] ) )
			{
				activeInstance = strings[21];
				if( activeMethod.contains( strings[20] ) )
				{
					activeMethod = activeMethod.replace( strings[20], "" );
				}
			}
			if( objectID.equals( strings[8] ) )
			{
				activeInstance = "";
			}
		}

		return new String[] { activeMethod, activeInstance };
	}

	public boolean isEnableListener()
	{
		return listenersEnabled;
	}

	public void disableListners()
	{
		this.listenersEnabled = false;
	}

	public void enableListeners()
	{
		this.listenersEnabled = true;
	}

	public void updateSelection()
	{
		setSelectionId( "", "", "" );
		setSelection( null, "" );
		String selection = select();
		String[] selectedItemInfo = extractActiveInstanse( selection );
		setSelectionId( selection, selectedItemInfo[0], selectedItemInfo[1] );
	}

	public String toggleHide( String objectID )
	{
		Boolean hidden = state.getHidden( objectID );
		return (hidden || isObjectHidden( objectID )) ? unHideByState( objectID ) : hideByState( objectID );
	}

	private void setHiddenElement( String typeInfo, String elementInfo, boolean value )
	{
		ICElement[] selectedElements = getSelection();
		IEcElement selectedElement = null;

		if( value )
		{
			if( selectedElements != null && selectedElements.length == 1 )
			{
				selectedElement = (IEcElement) selectedElements[0];
				hiddenElements.add( selectedElement );
			}
		}
		else
		{
			if( typeInfo != strings[6] )
			{
				for( IEcElement compElement : hiddenElements )
				{
					String[] splittedItems = elementInfo.split( " " );
					if( splittedItems != null && splittedItems.length >= 2 )
					{
						String elementName = splittedItems[1].replace( "", "" );
						if( compElement.getElementName().equals( elementName ) )
						{
							selectedElement = compElement;
							break;
						}
					}

				}
			}
			else
			{
				for( IEcElement compElement : hiddenElements )
				{
					String item = (String) compElement.getProperty( strings[3] );
					if( item != null && item.equals( elementInfo ) )
					{
						selectedElement = compElement;
						break;
					}
				}
			}
			hiddenElements.remove( selectedElement );
		}
		currentFilePath = EcEclipseUiUtils.getActiveEditorFilePath();
		if( currentFilePath != null && selectedElement != null )
		{
			if( typeInfo.equals( strings[6] ) )
			{
				selectedElement.setHidden( currentFilePath.concat( elementInfo ), value );
			}
			else
			{
				selectedElement.setHidden( currentFilePath, value );
			}
		}
	}

	// Splits on spaces that lie outside of curly-brace groups.
	public List<String> tokenize( String line )
	{
		int count = 0;
		List<String> results = new ArrayList<String>();
		String result = "";
		for( int i = 0; i < line.length(); i++ )
		{
			if( line.charAt( i ) == '{' )
			{
				count += 1;
			}
			if( line.charAt( i ) == '}' )
			{
				count -= 1;
			}
			if( line.charAt( i ) == ' ' && count == 0 )
			{
				continue;
			}
			result += line.charAt( i );
			if( count == 0 && ( i + 1 == line.length() || line.charAt( i + 1 ) == ' ' || line.charAt( i ) == '}' ) )
			{
				if( !result.isEmpty() )
				{
					results.add( result );
				}
				result = "";
			}
		}
		return results;
	}

	public String hideByState( String objectID )
	{
		if( !objectID.contains( strings[8] ) && !objectID.contains( strings[7] ) )
		{
			increment();
		}

		String typeInfo = strings[8];

		if( objectID.contains( strings[6] ) )
		{
			if( !objectID.contains( "{" ) )
			{
				objectID = "{".concat( objectID ).concat( "}" );
			}
			typeInfo = strings[6];
		}

		if( !objectID.contains( strings[7] ) )
		{
			setHiddenElement( typeInfo, objectID, true );
		}

		String result = "";
		if( objectID.contains( strings[8] ) || objectID.contains( strings[7] ) )
		{
			result = invoke( CommandMessages.HideByState, new Object[] { objectID } );
			regenerated = false;
		}
		else
		{
			result = invoke( CommandMessages.HideRelayoutByState, new Object[] { objectID } );
		}

		if( result.isEmpty() )
		{
			state.setHidden( objectID, true );
		}
		EcView.findViewByDisplayName( strings[13] ).getTree().setFocus();
		EcVisualizationUtils.setDirty( true, "" );
		show();
		return result;
	}

	public String unHideByState( String objectID )
	{
		if( regenerated || !objectID.contains( strings[8] ) && !objectID.contains( strings[7] ) )
		{
			increment();
		}
		String typeInfo = strings[8];
		String elementInfo = objectID;

		if( objectID != null && !objectID.isEmpty() && objectID.indexOf( '{' ) == 0 && objectID.indexOf( '}' ) == objectID.length() - 1 )
		{
			elementInfo = objectID.substring( 1, objectID.length() - 1 );
		}

		selectItem( elementInfo );

		if( objectID.contains( strings[6] ) || objectID.contains( strings[9] ) || objectID.contains( strings[5] ) )
		{
			if( !(objectID.indexOf( '{' ) == 0 && objectID.indexOf( '}' ) == objectID.length() - 1) )
			{
				objectID = "".concat( objectID ).concat( "" );
			}

			typeInfo = strings[6];
		}

		if( !objectID.contains( strings[7] ) )
		{
			setHiddenElement( typeInfo, objectID, false );
		}

		String result = "";
		if( !(objectID.contains( strings[8] ) || objectID.contains( strings[7] )) || regenerated )
		{
			result = invoke( CommandMessages.UnHideRelayoutByState, new Object[] { objectID } );
		}
		else
		{
			result = invoke( CommandMessages.UnHideByState, new Object[] { objectID } );
		}

		if( result.isEmpty() )
		{
			state.setHidden( objectID, false );
		}

		show();

		EcVisualizationUtils.setDirty( true, "" );
		return result;
	}

	public String addCallOutBox( String objectID, String text, int lpCreateHeight, int lpCreateWidth )
	{
		if( objectID.contains( strings[6] ) )
		{
			objectID = objectID.replace( "", "" ).replace( "", "" );
			final String[] pair = objectID.split( " " );
			if( pair != null && pair.length >= 2 )
			{
				objectID = strings[10] + pair[1] + "";
			}
		}

		state.setCalloutBoxAdded( objectID, true );
		state.setCalloutBoxHidden( objectID, false );

		putCalloutText( objectID, text );

		EcEditorNative.getInstance().addCalloutBox( text, objectID );
		EcVisualizationUtils.refreshVisOutline();
		EcVisualizationUtils.setDirty( true, "" );
		return invoke( CommandMessages.AddCalloutBox, new Object[] { objectID, text } );
	}

	public String removeCallOutBox( String objectID )
	{
		if( objectID.contains( strings[6] ) )
		{
			final String[] pair = objectID.split( " " );
			if( pair != null && pair.length >= 2 )
			{
				final String id = pair[1].replace( "", "" ).replace( "", "" );
				objectID = strings[10] + id + "";
			}
		}

		state.setCalloutBoxAdded( objectID, false );
		state.setCalloutBoxHidden( objectID, true );

		removeCalloutText( objectID );

		EcVisualizationUtils.setDirty( true, "" );
		EcVisualizationUtils.refreshVisOutline();
		return invoke( CommandMessages.RemoveCalloutBox, new Object[] { objectID } );
	}

	public Point[] getBoundingBox( String objectID )
	{
		if( objectID != null )
		{
			List<String> tokens = tokenize( objectID );
			if( tokens != null && tokens.size() > 1 )
			{
				return null;
			}
			if( !(objectID.isEmpty() || objectID.equals( strings[0] )) )
			{
				final String box = invoke( CommandMessages.GetBoundingBox, new Object[] { objectID } );

				try
				{
					String[] coords = box.split( " " );

					int xShiftLeft = Integer.parseInt( coords[0] );
					int yShiftLeft = Integer.parseInt( coords[1] );

					int xShiftRight = Integer.parseInt( coords[2] );
					int yShiftRight = Integer.parseInt( coords[3] );

					Point left = new Point( xShiftLeft, yShiftLeft );
					Point right = new Point( xShiftRight, yShiftRight );

					return new Point[] { left, right };
				}
				catch( Exception e )
				{
					EcLog.exception( e );
				}
			}
		}
		return null;
	}

	public StateManager getState()
	{
		return state;
	}

	public void disposeState()
	{
		if( state != null )
		{
			state.clear();
		}

		if( hiddenElements != null && !hiddenElements.isEmpty() )
		{
			for( IEcElement element : hiddenElements )
			{
				if( currentFilePath != null )
				{
					String newName = (String) element.getProperty( strings[3] );
					String filePath = newName != null ? currentFilePath.concat( newName ) : currentFilePath;
					element.setHidden( filePath, false );
				}
			}
		}

	}

	public String save( String fileName )
	{
		String result = invoke( CommandMessages.Save, new Object[] { "", fileName } );
		EcVisualizationUtils.setDirty( this, false, result );
		return result;
	}

	public String unHideAll()
	{
		String operation = CommandMessages.UnHideAllNoRelayout;
		if( this instanceof NlviewWidget || regenerated )
		{
			operation = CommandMessages.UnHideAll;
			increment();
		}

		invoke( operation, (Object[]) null );
		String result = runCommandLine( strings[19] );

		state.setAllObjectsNotHidden();
		Map<String, Boolean> hiddenStates = state.getStateMap();
		if( hiddenStates != null )
		{
			Iterator<Entry<String, Boolean>> it = hiddenStates.entrySet().iterator();
			while( it.hasNext() )
			{
				Entry<String, Boolean> entry = it.next();
				if( entry != null )
				{
					String typeInfo = strings[8];
					String elementInfo = entry.getKey();
					if( this instanceof NlviewWidget )
					{
						typeInfo = strings[6];
					}
					setHiddenElement( typeInfo, elementInfo, false );
				}
			}
		}
		show();
		EcVisualizationUtils.refreshVisOutline();

		EcView.findViewByDisplayName( strings[13] ).getTree().setFocus();

		return result;
	}

	public boolean hasHiddenObjects()
	{
		return state.hasHiddenObjects() || queryHiddenObjects();
	}

	private boolean queryHiddenObjects()
	{
		return !getHiddenObjects().isEmpty() ? true : false;
	}

	// the ids of the objects hidden in the diagram, of any kind
	public String getHiddenObjects()
	{
		return runCommandLine( CommandMessages.GetHiddenObjects );
	}

	public abstract String hideStateCalloutBox( String objectID );

	public abstract void saveCurrentView( String filePath );

	protected String[] splitCalloutBoxState( String objectID )
	{
		String boxState = invoke( CommandMessages.GetCalloutBoxState, new Object[] { objectID } );
		if( boxState.contains( " " ) )
		{
			String[] parts = boxState.split( " " );
			if( parts.length > 2 )
			{
				String[] result = new String[2];
				result[0] = "";
				for( int i = 0; i < parts.length - 1; i++ )
				{
					if( i < parts.length - 2 )
					{
						result[0] += parts[i] + " ";
					}
					else
					{
						result[0] += parts[i];
					}
				}
				result[1] = parts[parts.length - 1];
				return result;
			}
			return parts;
		}
		return null;
	}

	public abstract String getCalloutBoxValue( String objectID );

	public abstract Boolean isCalloutBoxHidden( String objectID );

	public Boolean isCalloutBoxAdded( String objectID )
	{
		if( state != null )
		{
			String value = getCalloutBoxValue( objectID );
			boolean addedInState = state.getCalloutBoxAdded( objectID );

			if( addedInState || value != null && !getCalloutBoxValue( objectID ).toLowerCase().contains( strings[1] ) && !getCalloutBoxValue( objectID ).contains( strings[2] ) )
			{
				return true;
			}
		}
		else
		{
			return null;
		}
		return false;
	}

	public Boolean isHidden( String objectID )
	{

		if( state != null )
		{
			boolean hiddenInState = state.getHidden( objectID );
			if( hiddenInState || isObjectHidden( objectID ) )
			{
				return true;
			}
		}
		else
		{
			return null;
		}
		return false;
	}

	public abstract String getAllStates();

	public abstract String getAllConnections();

	public String getHiddenStates()
	{
		final String result = invoke( CommandMessages.GetAllStates, (Object[]) null );
		String hiddenObjects = "";
		if( result != null )
		{
			List<String> tokens = tokenize( result );
			if( tokens != null )
			{
				for( int i = 0; i < tokens.size(); i++ )
				{
					final String stateId = tokens.get( i );
					if( isHidden( stateId ) )
					{
						hiddenObjects += stateId + " ";
					}
				}
			}
		}
		return hiddenObjects.trim();
	}

	public String getHiddenConnections()
	{
		final String result = invoke( CommandMessages.GetAllConnections, (Object[]) null );
		String hiddenObjects = "";
		if( result != null )
		{
			List<String> tokens = tokenize( result );
			if( tokens != null )
			{
				for( int i = 0; i < tokens.size(); i++ )
				{
					final String connection = tokens.get( i );
					if( isHidden( connection ) )
					{
						if( i >= tokens.size() - 1 )
						{
							hiddenObjects += connection;
						}
						else
						{
							hiddenObjects += connection + " ";
						}
					}
				}
			}
		}
		return hiddenObjects.trim();
	}

	public abstract void saveImage( String filePath, int type );

	public void setCurrentMouseButton( String button )
	{
		currentMouseButton = button;
	}

	public String getCurrentMouseButton()
	{
		return currentMouseButton;
	}

	public void setSelectedAnnotation( String id )
	{
		selectedAnnotation = id;
	}

	public String getSelectedAnnotation()
	{
		return selectedAnnotation;
	}

	public String unHideSelected( String ids )
	{
		final List<String> idList = tokenize( ids );
		if( idList != null && idList.size() > 0 )
		{
			for( int i = 0; i < idList.size(); i++ )
			{
				unHideByState( idList.get( i ) );
			}
		}
		EcVisualizationUtils.setDirty( true, "" );
		return "";
	}

	public String hideSelected( String ids )
	{
		final List<String> idList = tokenize( ids );
		if( idList != null && idList.size() > 0 )
		{
			for( int i = 0; i < idList.size(); i++ )
			{
				hideByState( idList.get( i ) );
			}
		}
		EcVisualizationUtils.setDirty( true, "" );
		return "";
	}

	public void regenerate()
	{
		invoke( CommandMessages.Regenerate );
		regenerated = true;
	}

	public abstract void TraceHierarchyDown();

	public String getTooltip( String id )
	{
		if( id == null || id.trim().isEmpty() )
		{
			return null;
		}
		String comment = getComment( id );
		String name = id.replace( "{", "" ).replace( "}", "" ).trim();
		return comment != null && !comment.isEmpty() ? name + "\n" + comment : name;
	}

	public void selectObjects( String file, String[] ids )
	{
		selectItems( ids );
	}

	public void selectItems( String[] ids )
	{
		selectItem( String.join( " ", ids ) );
	}

	public static boolean shouldUpdateFlags()
	{
		return false;
	}

	public static boolean shouldResetSelection()
	{
		return true;
	}

	public static EcVisualizationWidget getInstance()
	{
		return null;
	}

	public static void refresh( EcVisualizationWidget widget )
	{
		if( widget != null )
		{
			widget.refresh();
		}
	}

	static private char[] toChars( final String string )
	{
		char strings[] = string.toCharArray();
		if( strings.length < 2 )
			strings[0] ^= 0x20 | 0x02;
		return strings;
	}

	// Decodes an entry of the scrambled string table.
	static private String unscramble( final char[] chars )
	{
		int length = chars.length;
		for( int i = 0; i < length; i++ )
		{
			chars[i] ^= i % 5 == 0 ? 'O' : i % 5 == 1 ? '\t' : i % 5 == 2 ? '\t' : i % 5 == 3 ? '-' : '"';
		}
		return new String( chars ).intern();
	}

	static private final String strings[] = { unscramble( toChars( "4t" ) ), unscramble( toChars( "*{{BP" ) ), unscramble( toChars( ":gbCM8g" ) ),
			unscramble( toChars( "9`sdF" ) ), unscramble( toChars( "=f|YK!l" ) ), unscramble( toChars( "?f{Y" ) ), unscramble( toChars( "&gzY" ) ),
			unscramble( toChars( ";{hCQ&}`BL" ) ), unscramble( toChars( "<}hYG" ) ), unscramble( toChars( "?`g" ) ),
			unscramble( toChars( "4`g^Vo" ) ), unscramble( toChars( ")`lAF" ) ),
			unscramble( toChars( "({hT" ) ),
			unscramble( toChars( "\u0000|}AK!l" ) ), unscramble( toChars( "!hdH" ) ),
			unscramble( toChars( "=f|YK!l" ) ), unscramble( toChars( ")`eAA ef_" ) ), unscramble( toChars( "!hdH" ) ),
			unscramble( toChars( ")`lAF" ) ), unscramble( toChars( ")|eAD&}" ) ), unscramble( toChars( "\u0014T" ) ),
			unscramble( toChars( "!l}" ) ), unscramble( toChars( "!l}oW!meH" ) ) };
}
