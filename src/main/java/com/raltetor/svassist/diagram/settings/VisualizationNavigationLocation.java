package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.NavigationLocation;

/**
 * Captures the data that leads to the creation of
 * or selects the label in visualization 
 * that needs to be restored upon a back navigation
 */
public class VisualizationNavigationLocation extends NavigationLocation
{

	/**
	 * Selection widget of the diagram
	 */
	EcVisualizationWidget widget;
	/**
	 * Saved selection
	 */
	public ICElement[] selection;
	/**
	 * Saved selection id
	 */
	public String selectionId;
	/**
	 * Memento key of the saved selection id
	 */
	private static final String SELECTION_ID = "selectionId";
	
	EcBasicVisualizationEditor editor;
	
	/**
	 * Instantiates a new visualization navigation location.
	 *
	 * @param editorPart the editor part
	 */
	public VisualizationNavigationLocation (IEditorPart editorPart)
	{
		super(editorPart);
		
		if (editorPart instanceof EcBasicVisualizationEditor)
		{
			editor = (EcBasicVisualizationEditor)editorPart;
			widget = editor.getWidget();
			selection = widget.getSelection();
			selectionId = widget.getSelectionId();
			
			if (selection == null) return;
		}
		else
		{
			widget = null;
			editor = null;
		}
	}	
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#restoreState(org.eclipse.ui.IMemento)
	 */
	@Override
	public void restoreState (IMemento memento)
	{
		if (memento instanceof IEditorInput)
		{
			setInput(memento);
		}
		selectionId = memento.getString(SELECTION_ID);
		// the editor may have been closed and opened again since the location was made
		if (getEditorPart() instanceof EcBasicVisualizationEditor && selectionId != null)
		{
			editor = (EcBasicVisualizationEditor)getEditorPart();
			widget = editor.getWidget();
			String[] active = widget.extractActiveInstanse(selectionId);
			widget.setSelectionId(selectionId, active[0], active[1]);
			selection = widget.getSelection();
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#saveState(org.eclipse.ui.IMemento)
	 */
	@Override
	public void saveState (IMemento memento)
	{
		memento.putString(SELECTION_ID, selectionId);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#update()
	 */
	@Override
	public void update ()	{}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#mergeInto(org.eclipse.ui.INavigationLocation)
	 */
	@Override
	public boolean mergeInto (INavigationLocation currentLocation)
	{
		if (currentLocation == null) return false;
		if (getClass().equals(currentLocation.getClass()))
		{
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#restoreLocation()
	 */
	@Override
	public void restoreLocation()
	{
		if (widget != null)
			widget.setSelection(selection, selectionId);
	}
}
