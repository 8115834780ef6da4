package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.diagram.settings.NlviewWidget;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog box displayed when the users wants to place a call-out in the diagram
 */
public class CallOutBoxDialog extends PopupDialog
{
	/** The labels. */
	static private final String[] labels;
	
	/** The initial width. */
	final static private int INITIAL_WIDTH      = 200;
	
	/** The initial height. */
	final static private int INITIAL_HEIGHT     = 115;
	
	/** The margin. */
	final static private int MARGIN             = 20;
	
	/** The minimum text width. */
	final static private int MIN_TEXT_WIDTH     = INITIAL_WIDTH - MARGIN;
	
	/** The minimum text height. */
	final static private int MIN_TEXT_HEIGHT    = INITIAL_HEIGHT - 47;
	
	/** The text font height. */
	final static private int TEXT_FONT_HEIGHT   = 10;
	
	/** The minimum button height. */
	final static private int MIN_BUTTON_HEIGHT  = 20;

	/** The state enabled. */
	private boolean stateEnabled = false;
	
	/** The state button. */
	private Button stateButton = null;
	
	/** The text box. */
	private Text textBox =  null;

	private String initialText;
	private Point[] points;
	private String defaultSelectionId;
	
	/**
	 * Instantiates a new pop up dialog.
	 *
	 * @param parent the parent
	 * @param shellStyle the shell style
	 * @param takeFocusOnOpen the take focus on open
	 * @param persistSize the persist size
	 * @param persistLocation the persist location
	 * @param showDialogMenu the show dialog menu
	 * @param showPersistActions the show persist actions
	 * @param titleText the title text
	 * @param infoText the info text
	 * @param stateEnabled
	 */
	public CallOutBoxDialog(Shell parent, int shellStyle,
							boolean takeFocusOnOpen, boolean persistSize, boolean persistLocation, 
							boolean showDialogMenu, boolean showPersistActions, String titleText, String infoText,
							String initialText, String defaultSelectionId, Point[] points, boolean stateEnabled)
	{
		super(parent, shellStyle, takeFocusOnOpen, persistSize, persistLocation, showDialogMenu, showPersistActions, titleText, infoText);
		
		this.initialText = initialText;
		this.points = points;
		this.stateEnabled = stateEnabled;
		this.defaultSelectionId = defaultSelectionId;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.PopupDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite content = (Composite)super.createDialogArea(parent);
		content.setLayout(new GridLayout(2,false));
		GridData gdata  =  new GridData();
		
		boolean selected = EcVisualizationUtils.getSelection() != null;
		gdata.horizontalSpan = 2;
		gdata.horizontalAlignment = SWT.FILL;
		gdata.grabExcessHorizontalSpace = true;
		gdata.verticalAlignment = SWT.FILL;
		gdata.grabExcessVerticalSpace = true;
		gdata.minimumWidth = MIN_TEXT_WIDTH;
		gdata.minimumHeight = MIN_TEXT_HEIGHT;
		gdata.widthHint = MIN_TEXT_WIDTH;
		gdata.heightHint = MIN_TEXT_HEIGHT;
		 
		textBox = new Text(content, SWT.MULTI | SWT.BORDER);
		textBox.setText(initialText);
		textBox.setLayoutData(gdata);
		setTextHeight(textBox,TEXT_FONT_HEIGHT);
		
		if (stateButton == null)
		{
			gdata  =  new GridData();
			gdata.horizontalAlignment = SWT.FILL;
			gdata.grabExcessHorizontalSpace = true;
			stateButton = new Button(content,SWT.CHECK);
			stateButton.setText(labels[1]);
			stateButton.setVisible(stateEnabled);
			stateButton.setLayoutData(gdata);
		}
		
		gdata  =  new GridData();
		gdata.horizontalAlignment = SWT.FILL;
		gdata.grabExcessHorizontalSpace = true;
		gdata.verticalAlignment = SWT.FILL;
		gdata.grabExcessVerticalSpace = true;
		gdata.minimumHeight = MIN_BUTTON_HEIGHT;
		
		Button createButton = new Button(content,SWT.NONE);
		createButton.setText(stateEnabled ? labels[0] : labels[3]);
		createButton.setLayoutData(gdata);
		createButton.addMouseListener(new PopMouseListener());
		createButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> applyCallOut(e)));
		textBox.addKeyListener(new PopKeyListener());

		textBox.selectAll();
		
		if (!selected) {
			EcBasicVisualizationEditor.setFlags(EcBasicVisualizationEditor.getFlags());
		}
		return content;
	}

	private void setTextHeight(Text text, int fontSize)
	{
		boolean selected = EcVisualizationUtils.getSelection() != null;
		Font font = text.getFont();
		FontData[] fd = font.getFontData();
		int i = 0;
		int len = fd.length;
		if (!selected)
		{
			// The first entry is updated before the bounds check
			fd[i].setHeight(fontSize);
			i++;
		}
		for (; i < len; i++)
		{
			fd[i].setHeight(fontSize);
		}
		final Font heightFont = new Font(Display.getCurrent(),fd);
		text.setFont(heightFont);
		text.addDisposeListener(e -> heightFont.dispose());
	}

	/**
	 * The Class PopMouseListener.
	 */
	private class PopMouseListener implements MouseListener
	{
		
		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
		 */
		@Override
		public void mouseDoubleClick(MouseEvent e)
		{}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
		 */
		@Override
		public void mouseDown(MouseEvent e)
		{
			applyCallOut(e);
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
		 */
		@Override
		public void mouseUp(MouseEvent e)
		{}
	}
	
	
	/**
	 * The Class PopKeyListener.
	 */
	private class PopKeyListener implements KeyListener
	{
		
		/** The modifier pressed. */
		private boolean	modifierPressed	= false;

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
		 */
		@Override
		public void keyPressed(KeyEvent e)
		{
			if (!modifierPressed && e.keyCode == SWT.CR)
			{
				applyCallOut(e);
			}
			if (e.keyCode == SWT.SHIFT) {
				modifierPressed = true;
			}
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent e)
		{
			if (e.keyCode == SWT.SHIFT) {
				modifierPressed = false;
			}
		}
	}

	
	/**
	 * Apply call out.
	 *
	 * @param e the event that triggered the call-out
	 */
	private void applyCallOut
	(
		TypedEvent e
	)
	{
		try
		{
			if (e.widget != null)
			{
				EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
				if (visWidget != null)
				{
					String selId = visWidget.getSelectionId();
					if (selId.contains(labels[2]))
					{
						if (defaultSelectionId != null)
						{
							selId = defaultSelectionId;
						}
						else
						{
							return;
						}
					}
					if (visWidget instanceof NlviewWidget && !selId.contains("{")) {
						selId = "{".concat(selId).concat("}");
					}
					EcVisualizationUtils.setDirty(true, visWidget.addCallOutBox(selId,textBox.getText().replace("\r",""), 0, 1));
					// Hide/Show the status of the state
					if (stateButton != null && stateEnabled)
					{
						if (stateButton.getSelection())
						{
							visWidget.hideStateCalloutBox(selId);
							return;
						}
						visWidget.showStateCalloutBox(selId);
					}
				}
			}
		}
		finally
		{
			close();
		}
	}

	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.PopupDialog#getInitialSize()
	 */
	@Override
	protected Point getInitialSize()
	{
		return new Point(INITIAL_WIDTH,INITIAL_HEIGHT+20);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.PopupDialog#getInitialLocation(org.eclipse.swt.graphics.Point)
	 */
	@Override
	protected Point getInitialLocation(Point initialSize)
	{
		Display currentDisplay = this.getParentShell().getDisplay();
		Point mousePoint = currentDisplay.getCursorLocation();
		return new Point(mousePoint.x,mousePoint.y);
	}

	// Labels are stored as length-prefixed chunks in two packed blocks, each with its own key
	static {
		String[] decodedStrings = new String[4];
		int count = 0;
		String packed = "\u001cT\n\u001bv{\n\u001b\u0006b2kz";
		int packedLength = packed.length();
		int chunkLength = 2;
		int key = 5;
		boolean lastBlock = false;
		int pos = -1;
		while (true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			decodedStrings[count++] = decodeString(key, decodeChars(chunk));
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "o,,]\u0012i?g-,\u0006M0'S\u0012m";
			packedLength = packed.length();
			chunkLength = 10;
			key = 88;
			pos = -1;
			lastBlock = true;
		}
		labels = decodedStrings;
	}

	private static char[] decodeChars(String input)
	{
		char[] buffer = input.toCharArray();
		if (buffer.length<2) buffer[0] = (char) (buffer[0] ^ 19);
		return buffer;
	}
	
	private static String decodeString(int key, char[] buffer)
	{
		int offset[]={86,26,26,106,62,80,19};
		int index=0;
		int end=buffer.length;
		while (end>index)
		{
			buffer[index]=(char) (buffer[index]^(key^offset[index%7]));
			++index;
		}
		return new String(buffer).intern();
	}
}
