// Stand-in for the Nlview / Fsm renderer widgets: the canvas that Nlview and Fsm share. It loads a diagram
// file, keeps its objects in memory, draws each visible object as a labelled box in a simple grid and answers
// the text commands that CommandMessages.properties sends.
//
// Diagram file: plain text, one object a line, words separated by blanks, '#' starts a comment.
//   inst NAME CELL                 an instance (NLV, BD)
//   port NAME                      a top-level port
//   net NAME END...                a net; an END is INST.PIN (it makes the pin {pin INST PIN}) or a PORT name
//   state NAME                     a state, or a class of a UML class view (FSM)
//   field STATE NAME               a field row of a state or class
//   routine STATE NAME             a routine row of a state or class
//   transition FROM TO             a transition between two states
// State lines, written by save and saveCurrentView and read back by source (ID is a brace id):
//   attr ID KEY VALUE              an attribute; "fillcolor gray" marks an object without source
//   hidden ID                      the object is hidden
//   folded ID PART...              the folded parts (field, routine) of a state; an instance is folded
//   callout ID shown|hidden TEXT   a call-out box with its text
//   view ZOOM X Y                  zoom factor and scroll position
// Object ids are brace lists: {inst U1} {port clk} {net n1} {pin U1 A} {state IDLE} {transition IDLE RUN};
// an id is accepted with or without its braces, and with a leading part word ({field state IDLE}).
//
// Commands (command(word, args...) or commandLine("word args...")); they answer "" on success, a text for
// queries and "error: ..." on failure:
//   source PATH | save [full] PATH | clear | selection | select [set|add|remove] ID... | pick X Y [X2 Y2]
//   fullfit | zoom [in|out|FACTOR] | scroll [X Y] | center ID... | print [PATH] | regenerate [page]
//   (regenerate alone reads the diagram file again)
//   increment | show | hide ID [relayout] | unhide ID [relayout] | unhideall [relayout] | hidden | ishidden ID
//   fold ID [field|routine] | unfold ID [field|routine] | foldstate ID | isfolded ID | attribute ID KEY
//   outbox add ID TEXT | outbox remove ID | outbox show|hide [TYPE] NAME | outbox state ID | bbox ID
//   objects [TYPE] | property KEY [VALUE] | bind KEY ACTION [TEXT]   (property KEY and bind KEY alone answer the value)
package inn.mentorg.nlview;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public abstract class DiagramCanvas extends Canvas
{
	protected static final String ERROR = "error: ";
	private static final List<String> TYPES = Arrays.asList( "port", "inst", "pin", "net", "state", "transition" );
	private static final List<String> PARTS = Arrays.asList( "name", "field", "routine" );
	private static final List<String> RAW_WORDS = Arrays.asList( "source", "save", "print" );
	private static final int BOX_WIDTH = 150, GAP = 40, CALLOUT_WIDTH = 110, ROW = 16, CLOSE = 10;

	// one object of the diagram
	protected static class Item
	{
		final String type;
		final List<String> names;
		String cell = "";
		final List<String> ends = new ArrayList<String>();
		final List<String> fields = new ArrayList<String>();
		final List<String> routines = new ArrayList<String>();
		final Map<String, String> attrs = new LinkedHashMap<String, String>();
		final Set<String> folded = new LinkedHashSet<String>();
		final List<Item> pins = new ArrayList<Item>();
		Item owner;
		boolean hidden;
		String callout;
		boolean calloutShown;
		Rectangle box;

		Item( String type, List<String> names )
		{
			this.type = type;
			this.names = names;
		}

		String key()
		{
			return type + " " + String.join( " ", names );
		}

		String id()
		{
			return "{" + key() + "}";
		}

		String label()
		{
			return type.equals( "transition" ) ? names.get( 0 ) + " -> " + names.get( 1 ) : String.join( " ", names );
		}
	}

	// what a point of the canvas hits
	private static class Hit
	{
		Item item;
		String part = "name";
		boolean callout;
		boolean close;
	}

	private final Map<String, Item> items = new LinkedHashMap<String, Item>();
	private final Map<Item, String> selection = new LinkedHashMap<Item, String>();
	private final Map<String, String> properties = new LinkedHashMap<String, String>();
	private final Map<String, String> bindings = new LinkedHashMap<String, String>();
	private String filePath = "";
	private double zoom = 1;
	private int scrollX, scrollY;
	private int batch;
	private Hit pressed;
	private boolean selectionTouched;

	public DiagramCanvas( Composite parent, int style )
	{
		super( parent, style | SWT.DOUBLE_BUFFERED );
		setBackground( getDisplay().getSystemColor( SWT.COLOR_WHITE ) );
		addPaintListener( e -> paint( e.gc, zoom, scrollX, scrollY ) );
		addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseDown( MouseEvent e )
			{
				pressed( e );
			}

			@Override
			public void mouseUp( MouseEvent e )
			{
				released();
			}

			// the selection is reported again before the widget's own listeners see the double-click
			@Override
			public void mouseDoubleClick( MouseEvent e )
			{
				if( pressed != null && !pressed.callout && pressed.item != null )
				{
					selectionChanged();
				}
			}
		} );
		// before the listeners of the context menu build it
		Listener menuShown = e -> menuShown( e.widget );
		getDisplay().addFilter( SWT.Show, menuShown );
		addDisposeListener( e -> getDisplay().removeFilter( SWT.Show, menuShown ) );
	}

	// Events of the concrete widget.
	protected abstract void selectionChanged();

	protected abstract void outboxClicked( String objectId, String text, boolean close );

	protected abstract void viewportChanged( int left, int top, int width, int height );

	protected abstract void pageLoaded();

	protected abstract void foldChanged( String objectId, boolean folded );

	// An Fsm selection names the clicked part of each object: {PART TYPE NAME...}.
	protected boolean partsInSelection()
	{
		return false;
	}

	public String command( String cmd, String... args )
	{
		if( cmd == null )
		{
			return ERROR + "no command";
		}
		if( args == null || args.length == 0 )
		{
			return commandLine( cmd );
		}
		List<String> list = new ArrayList<String>();
		for( String arg : args )
		{
			list.add( arg == null ? "" : arg.trim() );
		}
		return execute( cmd.trim(), list );
	}

	public String commandLine( String line )
	{
		if( line == null || line.trim().isEmpty() )
		{
			return ERROR + "empty command";
		}
		line = line.trim();
		int blank = line.indexOf( ' ' );
		String word = blank < 0 ? line : line.substring( 0, blank );
		String rest = blank < 0 ? "" : line.substring( blank + 1 ).trim();
		List<String> args = new ArrayList<String>();
		if( RAW_WORDS.contains( word ) )
		{
			if( !rest.isEmpty() )
			{
				args.add( rest );
			}
		}
		else
		{
			args.addAll( words( rest ) );
		}
		return execute( word, args );
	}

	public void repaint()
	{
		redraw();
	}

	public void saveCurrentView( String path )
	{
		String result = save( path );
		if( !result.isEmpty() )
		{
			throw new IllegalStateException( result );
		}
	}

	public void saveImage( String path, int type )
	{
		Point size = getSize();
		int width = size.x, height = size.y;
		int x = scrollX, y = scrollY;
		double scale = zoom;
		if( width <= 0 || height <= 0 )
		{
			Rectangle extent = extent();
			width = extent.width + 2 * GAP;
			height = extent.height + 2 * GAP;
			x = extent.x - GAP;
			y = extent.y - GAP;
			scale = 1;
		}
		Image image = new Image( getDisplay(), width, height );
		try
		{
			GC gc = new GC( image );
			gc.setBackground( getDisplay().getSystemColor( SWT.COLOR_WHITE ) );
			gc.fillRectangle( 0, 0, width, height );
			paint( gc, scale, x, y );
			gc.dispose();
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { image.getImageData() };
			loader.save( path, type );
		}
		finally
		{
			image.dispose();
		}
	}

	public void printWindows()
	{
		PrintDialog dialog = new PrintDialog( getShell(), SWT.NONE );
		PrinterData data = dialog.open();
		if( data == null )
		{
			return;
		}
		Printer printer = new Printer( data );
		try
		{
			if( printer.startJob( new File( filePath ).getName() ) )
			{
				printer.startPage();
				GC gc = new GC( printer );
				Rectangle area = printer.getClientArea();
				Rectangle extent = extent();
				double scale = Math.min( area.width / (double) (extent.width + 2 * GAP), area.height / (double) (extent.height + 2 * GAP) );
				paint( gc, scale, extent.x - GAP, extent.y - GAP );
				gc.dispose();
				printer.endPage();
				printer.endJob();
			}
		}
		finally
		{
			printer.dispose();
		}
	}

	private String execute( String word, List<String> a )
	{
		try
		{
			switch( word )
			{
				case "source":
					return a.isEmpty() ? ERROR + "source needs a file" : load( a.get( 0 ) );
				case "save":
					return a.isEmpty() ? ERROR + "save needs a file" : save( pathOf( a ) );
				case "clear":
					items.clear();
					selection.clear();
					filePath = "";
					changed();
					return "";
				case "selection":
					return selectionAnswer();
				case "select":
					return select( a );
				case "pick":
					return pick( a );
				case "fullfit":
					fit();
					return "";
				case "zoom":
					return zoom( a );
				case "scroll":
					return scroll( a );
				case "center":
					return center( a );
				case "print":
					if( a.isEmpty() )
					{
						printWindows();
						return "";
					}
					return printPostScript( a.get( 0 ) );
				case "regenerate":
					if( a.isEmpty() && !filePath.isEmpty() )
					{
						return reload();
					}
					arrange();
					changed();
					return "";
				case "increment":
					batch++;
					return "";
				case "show":
					batch = 0;
					changed();
					return "";
				case "hide":
				case "unhide":
					return hide( word.equals( "hide" ), a );
				case "unhideall":
					for( Item item : items.values() )
					{
						item.hidden = false;
					}
					if( a.contains( "relayout" ) || !laidOut() )
					{
						arrange();
					}
					changed();
					return "";
				case "hidden":
					return hiddenAnswer();
				case "ishidden":
					return isHidden( find( arg( a, 0 ) ) ) ? "hidden" : "visible";
				case "fold":
				case "unfold":
					return fold( word.equals( "fold" ), a );
				case "foldstate":
					return String.join( " ", find( arg( a, 0 ) ).folded );
				case "isfolded":
					return find( arg( a, 0 ) ).folded.isEmpty() ? "" : "folded";
				case "attribute":
					return attribute( find( arg( a, 0 ) ), arg( a, 1 ) );
				case "outbox":
					return outbox( a );
				case "bbox":
					return bbox( find( arg( a, 0 ) ) );
				case "objects":
					return objects( a.isEmpty() ? null : a.get( 0 ) );
				case "property":
					if( a.size() == 1 )
					{
						return properties.getOrDefault( a.get( 0 ), "" );
					}
					properties.put( arg( a, 0 ), join( a, 1 ) );
					return "";
				case "bind":
					if( a.size() == 1 )
					{
						return bindings.getOrDefault( a.get( 0 ), "" );
					}
					bindings.put( arg( a, 0 ), join( a, 1 ) );
					return "";
				default:
					return ERROR + "unknown command " + word;
			}
		}
		catch( IllegalArgumentException e )
		{
			return ERROR + word + ": " + e.getMessage();
		}
		catch( RuntimeException e )
		{
			return ERROR + word + " failed: " + e;
		}
	}

	private static String arg( List<String> args, int index )
	{
		if( index >= args.size() )
		{
			throw new IllegalArgumentException( "missing argument " + (index + 1) );
		}
		return args.get( index );
	}

	private static String join( List<String> args, int from )
	{
		return from >= args.size() ? "" : String.join( " ", args.subList( from, args.size() ) ).trim();
	}

	// save [full] PATH: the path is the last argument, or what follows the mode word on a command line
	private static String pathOf( List<String> args )
	{
		String path = args.get( args.size() - 1 );
		if( args.size() == 1 && path.startsWith( "full " ) )
		{
			path = path.substring( 5 ).trim();
		}
		return path;
	}

	// Splits on blanks outside of brace groups.
	private static List<String> words( String line )
	{
		List<String> result = new ArrayList<String>();
		StringBuilder word = new StringBuilder();
		int depth = 0;
		for( char c : line.toCharArray() )
		{
			if( c == '{' )
			{
				depth++;
			}
			else if( c == '}' && depth > 0 )
			{
				depth--;
			}
			if( Character.isWhitespace( c ) && depth == 0 )
			{
				if( word.length() > 0 )
				{
					result.add( word.toString() );
					word.setLength( 0 );
				}
				continue;
			}
			word.append( c );
		}
		if( word.length() > 0 )
		{
			result.add( word.toString() );
		}
		return result;
	}

	private static List<String> plainWords( String id )
	{
		String text = id.replace( '{', ' ' ).replace( '}', ' ' ).trim();
		return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>( Arrays.asList( text.split( "\\s+" ) ) );
	}

	// The object an id names; an unknown id is an error.
	protected Item find( String id )
	{
		Item item = lookup( id );
		if( item == null )
		{
			throw new IllegalArgumentException( "unknown object " + id );
		}
		return item;
	}

	private Item lookup( String id )
	{
		List<String> w = plainWords( id == null ? "" : id );
		if( w.isEmpty() )
		{
			return null;
		}
		if( w.size() >= 3 && PARTS.contains( w.get( 0 ) ) && TYPES.contains( w.get( 1 ) ) )
		{
			w.remove( 0 );
		}
		if( (w.get( 0 ).equals( "field" ) || w.get( 0 ).equals( "routine" )) && w.size() > 1 )
		{
			return items.get( "state " + w.get( 1 ) );
		}
		if( TYPES.contains( w.get( 0 ) ) && items.containsKey( String.join( " ", w ) ) )
		{
			return items.get( String.join( " ", w ) );
		}
		String names = String.join( " ", w );
		for( Item item : items.values() )
		{
			if( String.join( " ", item.names ).equals( names ) )
			{
				return item;
			}
		}
		return null;
	}

	private static String partOf( String id )
	{
		List<String> w = plainWords( id );
		return w.size() >= 3 && PARTS.contains( w.get( 0 ) ) && TYPES.contains( w.get( 1 ) ) ? w.get( 0 ) : "name";
	}

	// ---- loading and saving

	private String load( String path )
	{
		List<String> lines;
		try
		{
			lines = Files.readAllLines( new File( path ).toPath(), StandardCharsets.UTF_8 );
		}
		catch( NoSuchFileException e )
		{
			return ERROR + "cannot load " + path + ": no such file";
		}
		catch( IOException | RuntimeException e )
		{
			return ERROR + "cannot load " + path + ": " + e.getMessage();
		}
		Map<String, Item> loaded = new LinkedHashMap<String, Item>();
		double[] view = null;
		for( int n = 0; n < lines.size(); n++ )
		{
			String line = lines.get( n );
			int comment = line.indexOf( '#' );
			List<String> w = words( comment < 0 ? line : line.substring( 0, comment ) );
			if( w.isEmpty() )
			{
				continue;
			}
			try
			{
				if( w.get( 0 ).equals( "view" ) )
				{
					need( w, 4 );
					view = new double[] { Double.parseDouble( w.get( 1 ) ), Double.parseDouble( w.get( 2 ) ), Double.parseDouble( w.get( 3 ) ) };
				}
				else
				{
					parseLine( loaded, w );
				}
			}
			catch( IllegalArgumentException e )
			{
				return ERROR + "cannot load " + path + ": line " + (n + 1) + ": " + e.getMessage();
			}
		}
		items.clear();
		items.putAll( loaded );
		selection.clear();
		filePath = path;
		if( view != null )
		{
			zoom = view[0];
			scrollX = (int) view[1];
			scrollY = (int) view[2];
		}
		arrange();
		pageLoaded();
		changed();
		return "";
	}

	// regenerate: reads the diagram file again, keeping the view and the state of the objects that remain
	private String reload()
	{
		Map<String, Item> old = new LinkedHashMap<String, Item>( items );
		double oldZoom = zoom;
		int x = scrollX, y = scrollY;
		String result = load( filePath );
		if( !result.isEmpty() )
		{
			return result;
		}
		for( Item item : items.values() )
		{
			Item was = old.get( item.key() );
			if( was != null )
			{
				item.hidden = was.hidden;
				item.folded.clear();
				item.folded.addAll( was.folded );
				item.attrs.putAll( was.attrs );
				item.callout = was.callout;
				item.calloutShown = was.calloutShown;
			}
		}
		zoom = oldZoom;
		scrollX = x;
		scrollY = y;
		arrange();
		changed();
		return "";
	}

	private static void need( List<String> w, int count )
	{
		if( w.size() < count )
		{
			throw new IllegalArgumentException( "'" + w.get( 0 ) + "' needs " + (count - 1) + " words" );
		}
	}

	private static Item add( Map<String, Item> map, String type, String... names )
	{
		Item item = new Item( type, Arrays.asList( names ) );
		if( map.containsKey( item.key() ) )
		{
			throw new IllegalArgumentException( "duplicate object " + item.id() );
		}
		map.put( item.key(), item );
		return item;
	}

	private static Item known( Map<String, Item> map, String key )
	{
		Item item = map.get( key );
		if( item == null )
		{
			throw new IllegalArgumentException( "unknown object {" + key + "}" );
		}
		return item;
	}

	private static Item knownId( Map<String, Item> map, String id )
	{
		return known( map, String.join( " ", plainWords( id ) ) );
	}

	private static void parseLine( Map<String, Item> map, List<String> w )
	{
		String keyword = w.get( 0 );
		switch( keyword )
		{
			case "inst":
				need( w, 3 );
				add( map, "inst", w.get( 1 ) ).cell = w.get( 2 );
				break;
			case "port":
			case "state":
				need( w, 2 );
				add( map, keyword, w.get( 1 ) );
				break;
			case "net":
				need( w, 2 );
				Item net = add( map, "net", w.get( 1 ) );
				for( String end : w.subList( 2, w.size() ) )
				{
					int dot = end.lastIndexOf( '.' );
					if( dot > 0 )
					{
						Item inst = known( map, "inst " + end.substring( 0, dot ) );
						String pinKey = "pin " + inst.names.get( 0 ) + " " + end.substring( dot + 1 );
						if( !map.containsKey( pinKey ) )
						{
							Item pin = add( map, "pin", inst.names.get( 0 ), end.substring( dot + 1 ) );
							pin.owner = inst;
							inst.pins.add( pin );
						}
					}
					else
					{
						known( map, "port " + end );
					}
					net.ends.add( end );
				}
				break;
			case "field":
				need( w, 3 );
				known( map, "state " + w.get( 1 ) ).fields.add( w.get( 2 ) );
				break;
			case "routine":
				need( w, 3 );
				known( map, "state " + w.get( 1 ) ).routines.add( w.get( 2 ) );
				break;
			case "transition":
				need( w, 3 );
				known( map, "state " + w.get( 1 ) );
				known( map, "state " + w.get( 2 ) );
				add( map, "transition", w.get( 1 ), w.get( 2 ) );
				break;
			case "attr":
				need( w, 4 );
				knownId( map, w.get( 1 ) ).attrs.put( w.get( 2 ), String.join( " ", w.subList( 3, w.size() ) ) );
				break;
			case "hidden":
				need( w, 2 );
				knownId( map, w.get( 1 ) ).hidden = true;
				break;
			case "folded":
				need( w, 2 );
				Item folded = knownId( map, w.get( 1 ) );
				folded.folded.addAll( w.size() > 2 ? w.subList( 2, w.size() ) : Arrays.asList( "field", "routine" ) );
				break;
			case "callout":
				need( w, 3 );
				Item owner = knownId( map, w.get( 1 ) );
				owner.calloutShown = !w.get( 2 ).equals( "hidden" );
				owner.callout = String.join( " ", w.subList( 3, w.size() ) );
				break;
			default:
				throw new IllegalArgumentException( "unknown keyword '" + keyword + "'" );
		}
	}

	private String save( String path )
	{
		try( PrintWriter out = new PrintWriter( new File( path ), "UTF-8" ) )
		{
			out.println( "# diagram with its view state" );
			for( Item item : items.values() )
			{
				switch( item.type )
				{
					case "inst":
						out.println( "inst " + item.names.get( 0 ) + " " + item.cell );
						break;
					case "net":
						out.println( ("net " + item.names.get( 0 ) + " " + String.join( " ", item.ends )).trim() );
						break;
					case "pin":
						break;
					case "transition":
						out.println( "transition " + item.names.get( 0 ) + " " + item.names.get( 1 ) );
						break;
					default:
						out.println( item.type + " " + item.names.get( 0 ) );
				}
				for( String field : item.fields )
				{
					out.println( "field " + item.names.get( 0 ) + " " + field );
				}
				for( String routine : item.routines )
				{
					out.println( "routine " + item.names.get( 0 ) + " " + routine );
				}
			}
			for( Item item : items.values() )
			{
				for( Map.Entry<String, String> attr : item.attrs.entrySet() )
				{
					out.println( "attr " + item.id() + " " + attr.getKey() + " " + attr.getValue() );
				}
				if( item.hidden )
				{
					out.println( "hidden " + item.id() );
				}
				if( !item.folded.isEmpty() )
				{
					out.println( "folded " + item.id() + " " + String.join( " ", item.folded ) );
				}
				if( item.callout != null )
				{
					out.println( ("callout " + item.id() + " " + (item.calloutShown ? "shown" : "hidden") + " " + item.callout).trim() );
				}
			}
			out.println( String.format( Locale.ROOT, "view %s %d %d", zoom, scrollX, scrollY ) );
			if( out.checkError() )
			{
				return ERROR + "cannot write " + path;
			}
			return "";
		}
		catch( IOException e )
		{
			return ERROR + "cannot write " + path + ": " + e.getMessage();
		}
	}

	private String printPostScript( String path )
	{
		Rectangle extent = extent();
		int width = extent.width + 2 * GAP, height = extent.height + 2 * GAP;
		double scale = Math.min( 1, Math.min( 560.0 / width, 800.0 / height ) );
		try( PrintWriter out = new PrintWriter( new File( path ), "UTF-8" ) )
		{
			out.println( "%!PS-Adobe-3.0" );
			out.println( "%%BoundingBox: 0 0 " + (int) Math.ceil( width * scale ) + " " + (int) Math.ceil( height * scale ) );
			out.println( "%%Title: " + new File( filePath ).getName() );
			out.println( "%%EndComments" );
			out.println( String.format( Locale.ROOT, "%.4f %.4f scale", scale, scale ) );
			out.println( "/Helvetica findfont 9 scalefont setfont 0.8 setlinewidth" );
			int ox = extent.x - GAP, oy = extent.y - GAP;
			for( int[] line : lines() )
			{
				out.println( (line[0] - ox) + " " + (height - line[1] + oy) + " moveto " + (line[2] - ox) + " " + (height - line[3] + oy) + " lineto stroke" );
			}
			for( Item item : visible() )
			{
				Rectangle r = item.box;
				int x = r.x - ox, y = height - (r.y - oy) - r.height;
				out.println( x + " " + y + " " + r.width + " " + r.height + " rectstroke" );
				out.println( (x + 4) + " " + (y + r.height - 12) + " moveto (" + psText( item.type + " " + item.label() ) + ") show" );
			}
			out.println( "showpage" );
			out.println( "%%EOF" );
			return out.checkError() ? ERROR + "cannot write " + path : "";
		}
		catch( IOException e )
		{
			return ERROR + "cannot write " + path + ": " + e.getMessage();
		}
	}

	private static String psText( String text )
	{
		return text.replace( "\\", "\\\\" ).replace( "(", "\\(" ).replace( ")", "\\)" );
	}

	// ---- queries and state changes

	private String selectionAnswer()
	{
		List<String> ids = new ArrayList<String>();
		for( Map.Entry<Item, String> entry : selection.entrySet() )
		{
			ids.add( partsInSelection() ? "{" + entry.getValue() + " " + entry.getKey().key() + "}" : entry.getKey().id() );
		}
		return String.join( " ", ids );
	}

	private String select( List<String> a )
	{
		String mode = "set";
		int from = 0;
		if( !a.isEmpty() && Arrays.asList( "set", "add", "remove", "clear" ).contains( a.get( 0 ) ) )
		{
			mode = a.get( 0 );
			from = 1;
		}
		Map<Item, String> before = new LinkedHashMap<Item, String>( selection );
		if( !mode.equals( "add" ) && !mode.equals( "remove" ) )
		{
			selection.clear();
		}
		for( String arg : a.subList( from, a.size() ) )
		{
			// an argument without braces is one id: unhide selects "state IDLE"
			for( String id : arg.indexOf( '{' ) < 0 && !arg.isBlank() ? Collections.singletonList( arg ) : words( arg ) )
			{
				Item item = find( id );
				if( mode.equals( "remove" ) )
				{
					selection.remove( item );
				}
				else
				{
					// an id without a part keeps the part that a click selected
					String part = partOf( id );
					selection.put( item, part.equals( "name" ) && before.containsKey( item ) && plainWords( id ).size() < 3 ? before.get( item ) : part );
				}
			}
		}
		changed();
		return "";
	}

	private String pick( List<String> a )
	{
		if( a.size() >= 4 )
		{
			Rectangle area = new Rectangle( Math.min( Integer.parseInt( a.get( 0 ) ), Integer.parseInt( a.get( 2 ) ) ), Math.min( Integer.parseInt( a.get( 1 ) ), Integer.parseInt( a.get( 3 ) ) ),
					Math.abs( Integer.parseInt( a.get( 2 ) ) - Integer.parseInt( a.get( 0 ) ) ), Math.abs( Integer.parseInt( a.get( 3 ) ) - Integer.parseInt( a.get( 1 ) ) ) );
			List<String> ids = new ArrayList<String>();
			for( Item item : visible() )
			{
				if( area.intersects( toView( item.box, zoom, scrollX, scrollY ) ) )
				{
					ids.add( item.id() );
				}
			}
			return String.join( " ", ids );
		}
		Hit hit = hit( Integer.parseInt( arg( a, 0 ) ), Integer.parseInt( arg( a, 1 ) ) );
		return hit.item == null || hit.callout ? "" : hit.item.id();
	}

	private String zoom( List<String> a )
	{
		if( a.isEmpty() )
		{
			return String.valueOf( zoom );
		}
		String how = a.get( 0 );
		double factor = how.equals( "in" ) ? zoom * 1.25 : how.equals( "out" ) ? zoom / 1.25 : Double.parseDouble( how );
		factor = Math.max( 0.05, Math.min( 20, factor ) );
		Rectangle area = getClientArea();
		double cx = scrollX + area.width / zoom / 2, cy = scrollY + area.height / zoom / 2;
		zoom = factor;
		scrollX = (int) Math.round( cx - area.width / zoom / 2 );
		scrollY = (int) Math.round( cy - area.height / zoom / 2 );
		viewport();
		return "";
	}

	private String scroll( List<String> a )
	{
		if( a.isEmpty() )
		{
			return scrollX + " " + scrollY;
		}
		scrollX = Integer.parseInt( a.get( 0 ) );
		scrollY = Integer.parseInt( arg( a, 1 ) );
		viewport();
		return "";
	}

	private String center( List<String> a )
	{
		Rectangle union = null;
		for( String arg : a )
		{
			for( String id : words( arg ) )
			{
				Rectangle box = find( id ).box;
				if( box != null )
				{
					union = union == null ? box : union.union( box );
				}
			}
		}
		if( union == null )
		{
			throw new IllegalArgumentException( "nothing to center" );
		}
		Rectangle area = getClientArea();
		scrollX = (int) Math.round( union.x + union.width / 2.0 - area.width / zoom / 2 );
		scrollY = (int) Math.round( union.y + union.height / 2.0 - area.height / zoom / 2 );
		viewport();
		return "";
	}

	private void fit()
	{
		Rectangle extent = extent();
		Rectangle area = getClientArea();
		zoom = 1;
		if( area.width > 0 && area.height > 0 )
		{
			zoom = Math.min( 2, Math.min( area.width / (double) (extent.width + 2 * GAP), area.height / (double) (extent.height + 2 * GAP) ) );
			zoom = Math.max( 0.05, zoom );
		}
		scrollX = extent.x - GAP;
		scrollY = extent.y - GAP;
		viewport();
	}

	private String hide( boolean hide, List<String> a )
	{
		Item item = find( arg( a, 0 ) );
		item.hidden = hide;
		if( a.contains( "relayout" ) || item.box == null )
		{
			arrange();
		}
		selection.remove( item );
		changed();
		return "";
	}

	private String hiddenAnswer()
	{
		List<String> ids = new ArrayList<String>();
		for( Item item : items.values() )
		{
			if( item.hidden )
			{
				ids.add( item.id() );
			}
		}
		return String.join( " ", ids );
	}

	private static boolean isHidden( Item item )
	{
		return item.hidden || item.owner != null && (item.owner.hidden || !item.owner.folded.isEmpty());
	}

	private String fold( boolean fold, List<String> a )
	{
		Item item = find( arg( a, 0 ) );
		List<String> parts = a.size() > 1 ? a.subList( 1, a.size() ) : Arrays.asList( "field", "routine" );
		for( String part : parts )
		{
			if( !part.equals( "field" ) && !part.equals( "routine" ) )
			{
				throw new IllegalArgumentException( "unknown part " + part );
			}
		}
		boolean was = !item.folded.isEmpty();
		if( fold )
		{
			item.folded.addAll( parts );
		}
		else
		{
			item.folded.removeAll( parts );
		}
		arrange();
		changed();
		if( was != !item.folded.isEmpty() )
		{
			foldChanged( item.id(), !item.folded.isEmpty() );
		}
		return "";
	}

	private static String attribute( Item item, String key )
	{
		switch( key )
		{
			case "name":
				return item.label();
			case "cell":
				return item.cell;
			case "field":
				return String.join( " ", item.fields );
			case "routine":
				return String.join( " ", item.routines );
			case "fillcolor":
				return item.attrs.getOrDefault( key, "white" );
			default:
				return item.attrs.getOrDefault( key, "" );
		}
	}

	private String outbox( List<String> a )
	{
		String what = arg( a, 0 );
		switch( what )
		{
			case "add":
			{
				Item item = find( arg( a, 1 ) );
				item.callout = join( a, 2 );
				item.calloutShown = true;
				changed();
				return "";
			}
			case "remove":
			{
				Item item = find( arg( a, 1 ) );
				item.callout = null;
				changed();
				return "";
			}
			case "show":
			case "hide":
			{
				Item item = calloutOwner( a );
				if( item.callout != null )
				{
					item.calloutShown = what.equals( "show" );
					changed();
				}
				return "";
			}
			case "state":
			{
				Item item = find( arg( a, 1 ) );
				if( item.callout == null )
				{
					return "{} none";
				}
				String text = item.callout.trim().isEmpty() ? "{}" : item.callout.trim();
				return text + " " + (item.calloutShown ? "shown" : "hidden");
			}
			default:
				throw new IllegalArgumentException( "unknown outbox action " + what );
		}
	}

	// outbox show|hide ID, or TYPE NAME...
	private Item calloutOwner( List<String> a )
	{
		if( a.size() == 2 )
		{
			return find( a.get( 1 ) );
		}
		String name = join( a, 2 );
		Item item = name.contains( "{" ) ? lookup( name ) : null;
		if( item == null )
		{
			item = lookup( "{" + arg( a, 1 ) + " " + name + "}" );
		}
		return item != null ? item : find( name );
	}

	private String bbox( Item item )
	{
		if( item.box == null )
		{
			throw new IllegalArgumentException( "object not placed " + item.id() );
		}
		Rectangle r = toView( item.box, zoom, scrollX, scrollY );
		return r.x + " " + r.y + " " + (r.x + r.width) + " " + (r.y + r.height);
	}

	private String objects( String type )
	{
		List<String> ids = new ArrayList<String>();
		for( Item item : items.values() )
		{
			if( type == null || item.type.equals( type ) )
			{
				ids.add( item.id() );
			}
		}
		return String.join( " ", ids );
	}

	private void changed()
	{
		if( batch == 0 && !isDisposed() )
		{
			redraw();
		}
	}

	private void viewport()
	{
		Rectangle area = getClientArea();
		changed();
		viewportChanged( scrollX, scrollY, (int) Math.round( area.width / zoom ), (int) Math.round( area.height / zoom ) );
	}

	// ---- layout: the visible objects in a grid, pins inside their instance, rows of a state inside its box

	private boolean laidOut()
	{
		for( Item item : visible() )
		{
			if( item.box == null )
			{
				return false;
			}
		}
		return true;
	}

	private void arrange()
	{
		List<Item> placed = new ArrayList<Item>();
		for( String type : Arrays.asList( "port", "inst", "state", "net", "transition" ) )
		{
			for( Item item : items.values() )
			{
				if( item.type.equals( type ) && !item.hidden )
				{
					placed.add( item );
				}
			}
		}
		int columns = Math.max( 1, (int) Math.ceil( Math.sqrt( placed.size() ) ) );
		int pitch = BOX_WIDTH + CALLOUT_WIDTH + GAP;
		for( Item item : placed )
		{
			pitch = Math.max( pitch, width( item ) + CALLOUT_WIDTH + GAP );
		}
		int y = GAP;
		for( int row = 0; row * columns < placed.size(); row++ )
		{
			int rowHeight = 0;
			for( int col = 0; col < columns && row * columns + col < placed.size(); col++ )
			{
				Item item = placed.get( row * columns + col );
				item.box = new Rectangle( GAP + col * pitch, y, width( item ), height( item ) );
				rowHeight = Math.max( rowHeight, item.box.height );
				for( int i = 0; i < item.pins.size(); i++ )
				{
					item.pins.get( i ).box = new Rectangle( item.box.x + 4 + i * 40, item.box.y + item.box.height - 20, 36, 16 );
				}
			}
			y += rowHeight + GAP;
		}
	}

	private static int width( Item item )
	{
		return Math.max( BOX_WIDTH, 8 + 40 * item.pins.size() );
	}

	private static int height( Item item )
	{
		if( item.type.equals( "inst" ) )
		{
			return item.pins.isEmpty() || !item.folded.isEmpty() ? 40 : 64;
		}
		if( item.type.equals( "state" ) )
		{
			return 24 + ROW * (rows( item, "field" ).size() + rows( item, "routine" ).size());
		}
		return 26;
	}

	private static List<String> rows( Item item, String part )
	{
		if( item.folded.contains( part ) )
		{
			return Collections.emptyList();
		}
		return part.equals( "field" ) ? item.fields : item.routines;
	}

	private List<Item> visible()
	{
		List<Item> result = new ArrayList<Item>();
		for( Item item : items.values() )
		{
			if( !isHidden( item ) && item.box != null )
			{
				result.add( item );
			}
		}
		return result;
	}

	private Rectangle extent()
	{
		Rectangle extent = null;
		for( Item item : visible() )
		{
			Rectangle r = item.box;
			if( item.callout != null && item.calloutShown )
			{
				r = r.union( calloutBox( item ) );
			}
			extent = extent == null ? r : extent.union( r );
		}
		return extent == null ? new Rectangle( 0, 0, 0, 0 ) : extent;
	}

	private static Rectangle calloutBox( Item item )
	{
		int lines = Math.max( 1, (item.callout.length() + 15) / 16 );
		return new Rectangle( item.box.x + item.box.width + 8, item.box.y, CALLOUT_WIDTH - 16, 8 + 14 * Math.min( lines, 6 ) );
	}

	// the connection lines, in diagram coordinates: a net to its ends, a transition from and to its states
	private List<int[]> lines()
	{
		List<int[]> result = new ArrayList<int[]>();
		for( Item item : visible() )
		{
			List<Item> ends = new ArrayList<Item>();
			if( item.type.equals( "net" ) )
			{
				for( String end : item.ends )
				{
					int dot = end.lastIndexOf( '.' );
					Item target = dot > 0 ? items.get( "pin " + end.substring( 0, dot ) + " " + end.substring( dot + 1 ) ) : items.get( "port " + end );
					if( target != null && isHidden( target ) && target.owner != null && !target.owner.hidden )
					{
						target = target.owner;
					}
					ends.add( target );
				}
			}
			else if( item.type.equals( "transition" ) )
			{
				ends.add( items.get( "state " + item.names.get( 0 ) ) );
				ends.add( items.get( "state " + item.names.get( 1 ) ) );
			}
			for( Item end : ends )
			{
				if( end != null && !isHidden( end ) && end.box != null )
				{
					result.add( new int[] { item.box.x + item.box.width / 2, item.box.y + item.box.height / 2, end.box.x + end.box.width / 2, end.box.y + end.box.height / 2 } );
				}
			}
		}
		return result;
	}

	// ---- drawing

	private static Rectangle toView( Rectangle r, double scale, int x, int y )
	{
		return new Rectangle( (int) Math.round( (r.x - x) * scale ), (int) Math.round( (r.y - y) * scale ), (int) Math.round( r.width * scale ), (int) Math.round( r.height * scale ) );
	}

	private Color color( String name )
	{
		switch( name )
		{
			case "gray":
			case "grey":
				return getDisplay().getSystemColor( SWT.COLOR_GRAY );
			case "yellow":
				return getDisplay().getSystemColor( SWT.COLOR_YELLOW );
			case "red":
				return getDisplay().getSystemColor( SWT.COLOR_RED );
			case "green":
				return getDisplay().getSystemColor( SWT.COLOR_GREEN );
			case "cyan":
				return getDisplay().getSystemColor( SWT.COLOR_CYAN );
			default:
				return getDisplay().getSystemColor( SWT.COLOR_WHITE );
		}
	}

	private void paint( GC gc, double scale, int x, int y )
	{
		gc.setForeground( getDisplay().getSystemColor( SWT.COLOR_DARK_GRAY ) );
		for( int[] line : lines() )
		{
			gc.drawLine( (int) Math.round( (line[0] - x) * scale ), (int) Math.round( (line[1] - y) * scale ), (int) Math.round( (line[2] - x) * scale ),
					(int) Math.round( (line[3] - y) * scale ) );
		}
		boolean text = scale >= 0.3;
		for( Item item : visible() )
		{
			Rectangle r = toView( item.box, scale, x, y );
			boolean selected = selection.containsKey( item );
			gc.setBackground( selected ? getDisplay().getSystemColor( SWT.COLOR_YELLOW ) : color( item.attrs.getOrDefault( "fillcolor", "white" ) ) );
			gc.fillRectangle( r );
			gc.setForeground( getDisplay().getSystemColor( selected ? SWT.COLOR_RED : SWT.COLOR_BLACK ) );
			gc.setLineWidth( selected ? 2 : 1 );
			gc.drawRectangle( r );
			gc.setLineWidth( 1 );
			if( !text )
			{
				continue;
			}
			String title = item.type.equals( "pin" ) ? item.names.get( 1 ) : item.type + " " + item.label() + (item.cell.isEmpty() ? "" : " : " + item.cell);
			gc.drawText( title + (item.folded.isEmpty() ? "" : " [+]"), r.x + 3, r.y + 2, true );
			if( item.type.equals( "state" ) )
			{
				int row = 0;
				for( String part : Arrays.asList( "field", "routine" ) )
				{
					for( String name : rows( item, part ) )
					{
						int rowY = (int) Math.round( (item.box.y + 22 + row * ROW - y) * scale );
						gc.drawText( (part.equals( "field" ) ? "- " : "+ ") + name + (part.equals( "routine" ) ? "()" : ""), r.x + 6, rowY, true );
						row++;
					}
				}
			}
		}
		for( Item item : visible() )
		{
			if( item.callout == null || !item.calloutShown )
			{
				continue;
			}
			Rectangle r = toView( calloutBox( item ), scale, x, y );
			gc.setBackground( getDisplay().getSystemColor( SWT.COLOR_WHITE ) );
			gc.setForeground( getDisplay().getSystemColor( SWT.COLOR_DARK_BLUE ) );
			gc.fillRectangle( r );
			gc.drawRectangle( r );
			int close = (int) Math.round( CLOSE * scale );
			gc.drawLine( r.x + r.width - close, r.y, r.x + r.width, r.y + close );
			gc.drawLine( r.x + r.width, r.y, r.x + r.width - close, r.y + close );
			if( text )
			{
				gc.drawText( wrap( item.callout ), r.x + 3, r.y + 3, true );
			}
		}
	}

	private static String wrap( String text )
	{
		StringBuilder result = new StringBuilder();
		int column = 0;
		for( String word : text.split( " " ) )
		{
			if( column > 0 && column + word.length() > 14 )
			{
				result.append( '\n' );
				column = 0;
			}
			else if( column > 0 )
			{
				result.append( ' ' );
				column++;
			}
			result.append( word );
			column += word.length();
		}
		return result.toString();
	}

	// ---- mouse

	private Hit hit( int px, int py )
	{
		Hit hit = new Hit();
		int x = (int) Math.floor( px / zoom + scrollX ), y = (int) Math.floor( py / zoom + scrollY );
		List<Item> shown = visible();
		Collections.reverse( shown );
		for( Item item : shown )
		{
			if( item.callout != null && item.calloutShown && calloutBox( item ).contains( x, y ) )
			{
				Rectangle box = calloutBox( item );
				hit.item = item;
				hit.callout = true;
				hit.close = x >= box.x + box.width - CLOSE && y <= box.y + CLOSE;
				return hit;
			}
		}
		for( String type : Arrays.asList( "pin", null ) )
		{
			for( Item item : shown )
			{
				if( (type == null || item.type.equals( type )) && item.box.contains( x, y ) )
				{
					hit.item = item;
					if( item.type.equals( "state" ) )
					{
						int row = (y - item.box.y - 22) / ROW;
						int fields = rows( item, "field" ).size();
						hit.part = y < item.box.y + 22 ? "name" : row < fields ? "field" : "routine";
					}
					return hit;
				}
			}
		}
		return hit;
	}

	private void pressed( MouseEvent e )
	{
		if( e.button != 1 && e.button != 3 )
		{
			return;
		}
		setFocus();
		pressed = hit( e.x, e.y );
		selectionTouched = false;
		if( pressed.callout )
		{
			return;
		}
		if( pressed.item == null )
		{
			selectionTouched = !selection.isEmpty();
			selection.clear();
		}
		else if( (e.stateMask & SWT.MOD1) != 0 )
		{
			if( selection.remove( pressed.item ) == null )
			{
				selection.put( pressed.item, pressed.part );
			}
			selectionTouched = true;
		}
		else
		{
			// a right press on a selected object keeps the selection, and reports it too
			if( e.button == 1 || !selection.containsKey( pressed.item ) )
			{
				selection.clear();
				selection.put( pressed.item, pressed.part );
			}
			selectionTouched = true;
		}
		redraw();
	}

	// a right press reports its selection before its context menu is built, after the widget's own mouse listeners
	// have seen the press (GTK sends MenuDetect before the press, and the release goes to the menu)
	private void menuShown( Widget menu )
	{
		if( menu == getMenu() && pressed != null && selectionTouched )
		{
			selectionTouched = false;
			selectionChanged();
		}
	}

	// the events follow the whole click, after the widget's own mouse listeners have seen the press
	private void released()
	{
		Hit hit = pressed;
		pressed = null;
		if( hit == null )
		{
			return;
		}
		if( hit.callout )
		{
			outboxClicked( hit.item.id(), hit.item.callout, hit.close );
		}
		else if( selectionTouched )
		{
			selectionChanged();
		}
	}
}
