package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType;

import inn.mentorg.nlview.Nlview;
import inn.mentorg.nlview.NlviewBindCallbackEvent;
import inn.mentorg.nlview.NlviewDetectLogicNotifyEvent;
import inn.mentorg.nlview.NlviewEvent;
import inn.mentorg.nlview.NlviewHideUnhideSmallTextAttrNotifyEvent;
import inn.mentorg.nlview.NlviewHierarchyGodownEvent;
import inn.mentorg.nlview.NlviewHierboxFoldUnfoldNotifyEvent;
import inn.mentorg.nlview.NlviewListener;
import inn.mentorg.nlview.NlviewMsgEvent;
import inn.mentorg.nlview.NlviewOutboxNotifyEvent;
import inn.mentorg.nlview.NlviewPinbusExpansionNotifyEvent;
import inn.mentorg.nlview.NlviewPinbusMagnifyNotifyEvent;
import inn.mentorg.nlview.NlviewProgressNotifyEvent;
import inn.mentorg.nlview.NlviewTimebarNotifyEvent;
import inn.mentorg.nlview.NlviewViewportNotifyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class NlviewWindow
{
    private Display display;

    private Shell shell;

    private Menu menuBar, fileMenu;

    private String opFile;

    private Nlview currentNl, firstNl, secondNl, thirdNl;

    private String sourceReply;

    private class NlviewEventLogger implements NlviewListener
    {
        private static final String[] messages;
        static
        {
            // decode the packed string table
            String[] strs = new String[15];
            int count = 0;
            String packed = "\u0018\u00149\u0004t\u0008{l\r;\u0012\u007f\u001d`#\u0013t\u0002~\u0008g+\u00180\u0014\u000e\u0014:\u00056\nh \u00116\u0000u\u0002)/\u001c8\rs\r\u0014\u0004\u00141\u0013w\u001bj$\u0004t\u0006yI|<]0\u000ex\u000c\u0010\u001a\u00141\u0016f\u0006{8]7\u0009w\u0007n)\u0019\u0015\u001c\u000f;\u0006d\u000cz?]:\u000eb\u0000o%\u001e5\u0015\u007f\u0006g\"\u001f\u00105\rzI})\u0005 Aw\u001d}>\u00146\u0014b\u000czl\u0015=\u0005r\u000cgc\u000e<\u000ea\u0007\u0017\u0000\u00123\u0008uIm)\u00091\u0002b\u0000f\"]7\u0009w\u0007n)\u0019\u0010\u001c\u0014:At\u001czl\u0018,\u0011w\u0007m)\u0019\u0011\u001f\u00188\u0004u\u001d`#\u0013t\u0002~\u0008g+\u00180";
            int length = packed.length();
            char chunk = '\u0018';
            int pos = -1;
            while (true)
            {
                pos++;
                strs[count++] = decode(81, unmask(packed.substring(pos, pos + chunk)));
                if ((pos += chunk) >= length)
                    break;
                chunk = packed.charAt(pos);
            }
            packed = "ARvCuH2v\u0013x@ \u0007$jRtH=C\u0016JZ\u007f]9U$jJ:H7\u0007#mDt\u000f<H)g\u001dJZ\u007f]9U$jJ:M7_gd\\vK=Chw]|@4C\"f\u0011RZt\u000f:R4\"^{H6N!kV~\u000cRR}JxD/c]}J<\u0010OVi\\9@\"\"A\u007fL=N1gW";
            length = packed.length();
            chunk = '\u0014';
            pos = -1;
            while (true)
            {
                pos++;
                strs[count++] = decode(31, unmask(packed.substring(pos, pos + chunk)));
                if ((pos += chunk) >= length)
                    break;
                chunk = packed.charAt(pos);
            }
            messages = strs;
        }

        public void bindCallBack(NlviewBindCallbackEvent theEvent)
        {
            System.out.println(messages[1]);
        }

        // called when hierarchy go down is done
        public void hierarchyGodown(NlviewHierarchyGodownEvent theEvent)
        {
            System.out.println(messages[10]);
        }

        // called when hierarchy go up is done
        public void hierarchyGoup(NlviewEvent theEvent)
        {
            System.out.println(messages[2]);
        }

        // called when progress progress bar is in progress
        public void progressNotify(NlviewProgressNotifyEvent theEvent)
        {
            System.out.println(messages[4]);
        }

        // called whenever any selection changes
        public void selectionNotify(NlviewEvent theEvent)
        {
            System.out.println(messages[8]);
        }

        // called whenever outbox changes
        public void outboxNotify(NlviewOutboxNotifyEvent theEvent)
        {
            System.out.println(messages[9]);
            System.out.println(theEvent.getObject());
            System.out.println(theEvent.getCloseOutbox());
            System.out.println(theEvent.getOutboxLink());
            System.out.println(theEvent.getOutboxName());
        }

        // called whenever viewport changes
        public void viewportNotify(NlviewViewportNotifyEvent theEvent)
        {
            System.out.println(messages[3]);
            System.out.println(theEvent.getViewLeft());
            System.out.println(theEvent.getViewTop());
            System.out.println(theEvent.getViewWidth());
            System.out.println(theEvent.getViewHeight());
        }

        // called whenever hide small text attributes changes
        public void hideUnhideSmallTextAttrNotify(
                NlviewHideUnhideSmallTextAttrNotifyEvent theEvent)
        {
            System.out.println(messages[5]);
            System.out.println(theEvent.getHide());
        }

        // called whenever timebar value changes
        public void timebarNotify(NlviewTimebarNotifyEvent theEvent)
        {
            System.out.println(messages[0]);
            System.out.println(theEvent.getTimeValue());
            System.out.println(theEvent.getFoldStatus());
        }

        // called whenever hierbox fold out or fold inside forms changes
        public void hierboxFoldUnfoldNotify(
                NlviewHierboxFoldUnfoldNotifyEvent theEvent)
        {
            System.out.println(messages[11]);
            System.out.println(theEvent.getObject());
            System.out.println(theEvent.getInstMode());
        }

        // called whenever pinbus magnify inst forms changes
        public void pinbusMagnifyNotify(NlviewPinbusMagnifyNotifyEvent theEvent)
        {
            System.out.println(messages[12]);
            System.out.println(theEvent.getObject());
            System.out.println(theEvent.getCloseStatus());
            System.out.println(theEvent.getNetId());
        }

        // called whenever pinbus Expansion inst forms changes
        public void pinbusExpansionNotify(
                NlviewPinbusExpansionNotifyEvent theEvent)
        {
            System.out.println(messages[7]);
            System.out.println(theEvent.getObject());
            System.out.println(theEvent.getPinName());
            System.out.println(theEvent.getExpansionInfo());
        }

        // called whenever detect Logic instance changes
        public void detectLogicNotify(NlviewDetectLogicNotifyEvent theEvent)
        {
            System.out.println(messages[6]);
            System.out.println(theEvent.getType());
            System.out.println(theEvent.getParentInst());
            System.out.println(theEvent.getInstList());
        }

        // called whenever messages are received
        public void messageOutput(NlviewMsgEvent e)
        {
            System.out.println(messages[14]);
        }

        public void pageNotify(NlviewEvent theEvent)
        {
            System.out.println(messages[13]);
        }

        private static char[] unmask(String s)
        {
            char[] chars = s.toCharArray();
            if (chars.length < 2)
                chars[0] ^= 0x58;
            return chars;
        }

        private static String decode(int key, char[] chars)
        {
            for (int idx = 0; idx < chars.length; idx++)
            {
                int mask;
                switch (idx % 7)
                {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 88;
                    break;
                }
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    NlviewWindow()
    {
        boolean flag = VisualizationType.Type.isActive();

        display = new Display();
        shell = new Shell(display, SWT.SHELL_TRIM);
        shell.setLayout(new FillLayout());
        shell.setText(strings[8]);
        shell.setSize(800, 600);

        // setup an example for multiple views. 
        // this shows three different views
        TabFolder tab = new TabFolder(shell, SWT.NONE);

        TabItem item = new TabItem(tab, SWT.NONE);
        item.setText(strings[5]);
        Composite tabComposite = new Composite(tab, SWT.H_SCROLL | SWT.V_SCROLL);
        tabComposite.setLayout(new FillLayout());

        firstNl = new Nlview(tabComposite, SWT.BORDER);
        item.setControl(tabComposite);

        item = new TabItem(tab, SWT.NONE);
        item.setText(strings[9]);
        tabComposite = new Composite(tab, SWT.H_SCROLL | SWT.V_SCROLL);
        tabComposite.setLayout(new FillLayout());

        secondNl = new Nlview(tabComposite, SWT.BORDER);

        item.setControl(tabComposite);

        item = new TabItem(tab, SWT.NONE);
        item.setText(strings[2]);
        tabComposite = new Composite(tab, SWT.H_SCROLL | SWT.V_SCROLL);
        tabComposite.setLayout(new FillLayout());

        thirdNl = new Nlview(tabComposite, SWT.BORDER);

        item.setControl(tabComposite);

        currentNl = firstNl;

        tab.addSelectionListener(new SelectionAdapter()
        {
            private static final String[] strings;
            static
            {
                // decode the packed string table
                String[] strs = new String[3];
                int count = 0;
                String packed = "[ AkP\u0006\\-KvZ|\u0005I!Zj@";
                int length = packed.length();
                char chunk = '\u0005';
                int pos = -1;
                while (true)
                {
                    pos++;
                    strs[count++] = decode(20, unmask(packed.substring(pos, pos + chunk)));
                    if ((pos += chunk) >= length)
                        break;
                    chunk = packed.charAt(pos);
                }
                strings = strs;
            }

            public void widgetSelected(SelectionEvent e)
            {
                boolean flag = VisualizationType.Type.isActive();

                if (tab.getSelection()[0].getText() == strings[2])
                {
                    currentNl = firstNl;
                    firstNl.repaint();
                    firstNl.setFocus();
                    if (flag)
                    {
                        return;
                    }
                }

                if (tab.getSelection()[0].getText() == strings[1])
                {
                    currentNl = secondNl;
                    secondNl.repaint();
                    secondNl.setFocus();
                    if (flag)
                    {
                        return;
                    }
                }

                if (tab.getSelection()[0].getText() == strings[0])
                {
                    currentNl = thirdNl;
                    thirdNl.repaint();
                    thirdNl.setFocus();
                }
            }

            private static char[] unmask(String s)
            {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                    chars[0] ^= 0x16;
                return chars;
            }

            private static String decode(int key, char[] chars)
            {
                for (int idx = 0; idx < chars.length; idx++)
                {
                    int mask;
                    switch (idx % 7)
                    {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 22;
                        break;
                    }
                    chars[idx] = (char) (chars[idx] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        });

        // add an event logger
        currentNl.addNlviewListener(new NlviewEventLogger());

        currentNl.setFocus();
        shell.open(); // display the window

        opFile = "";

        menuBar = new Menu(shell, SWT.BAR);
        // button for selection of menu
        MenuItem fileMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
        fileMenuHeader.setText(strings[3]);

        // drop-down menu of button
        fileMenu = new Menu(menuBar);
        fileMenuHeader.setMenu(fileMenu);

        // drop-down menu item
        MenuItem openItem = new MenuItem(fileMenu, SWT.NONE);
        openItem.setText(strings[0]);

        // separator line in the menu
        new MenuItem(fileMenu, SWT.SEPARATOR);
        // another menu item
        MenuItem printItem = new MenuItem(fileMenu, SWT.NONE);
        printItem.setText(strings[4]);

        // separator line in the menu
        new MenuItem(fileMenu, SWT.SEPARATOR);
        // another menu item
        MenuItem exitItem = new MenuItem(fileMenu, SWT.NONE);
        exitItem.setText(strings[6]);

        // display the menu
        shell.setMenuBar(menuBar);

        class MenuSelectionListener extends SelectionAdapter
        {
            private final static String[] labels;
            static
            {
                // decode the packed string table
                String[] strs = new String[5];
                int count = 0;
                String packed = "\u0003u+U\u0005%a'@M\u0008\u0016\u007f+OK%[h";
                int length = packed.length();
                char chunk = '\u0004';
                int pos = -1;
                while (true)
                {
                    pos++;
                    strs[count++] = decode(58, unmask(packed.substring(pos, pos + chunk)));
                    if ((pos += chunk) >= length)
                        break;
                    chunk = packed.charAt(pos);
                }
                packed = "j=h\u000c\u00031\u0007V\"x\u0010Nz\u0004";
                length = packed.length();
                chunk = '\u0006';
                pos = -1;
                while (true)
                {
                    pos++;
                    strs[count++] = decode(101, unmask(packed.substring(pos, pos + chunk)));
                    if ((pos += chunk) >= length)
                        break;
                    chunk = packed.charAt(pos);
                }
                labels = strs;
            }

            @Override
            public void widgetSelected(SelectionEvent e)
            {
                String selection = ((MenuItem) e.widget).getText();

                // respond to menu selections
                if (selection.equals(labels[0]))
                    shell.close();
                if (selection.equals(labels[2]))
                    currentNl.printWindows();

                if (selection.equals(labels[4]))
                {
                    FileDialog fileChooser = new FileDialog(shell, SWT.OPEN);
                    opFile = fileChooser.open();
                    if (opFile == null)
                        return;
                    currentNl.command(labels[1]);
                    sourceReply = currentNl.command(labels[3], opFile);
                }
            }

            private static char[] unmask(String s)
            {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                    chars[0] ^= 0x4f;
                return chars;
            }

            private static String decode(int key, char[] chars)
            {
                for (int idx = 0; idx < chars.length; idx++)
                {
                    int mask;
                    switch (idx % 7)
                    {
                    case 0:
                        mask = 124;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 5;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 79;
                        break;
                    }
                    chars[idx] = (char) (chars[idx] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }

        exitItem.addSelectionListener(new MenuSelectionListener());
        printItem.addSelectionListener(new MenuSelectionListener());
        openItem.addSelectionListener(new MenuSelectionListener());

        if (!flag)
        {
            EcVisualizationWidget.refresh(EcVisualizationWidget.getInstance());
        }

        // event loop; the disposed check only follows a dispatched event
        boolean dispatched = flag;
        while (true)
        {
            if (dispatched)
            {
                if (shell.isDisposed())
                {
                    display.dispose(); // close display
                    return;
                }
            }
            else
            {
                display.sleep();
            }
            dispatched = display.readAndDispatch();
        }
    }

    public static void main(String args[])
    {
        new NlviewWindow();
    }

    private static char[] unmask(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 0x2e;
        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int idx = 0; idx < chars.length; idx++)
        {
            int mask;
            switch (idx % 7)
            {
            case 0:
                mask = 64;
                break;
            case 1:
                mask = 13;
                break;
            case 2:
                mask = 99;
                break;
            case 3:
                mask = 52;
                break;
            case 4:
                mask = 76;
                break;
            case 5:
                mask = 12;
                break;
            default:
                mask = 46;
                break;
            }
            chars[idx] = (char) (chars[idx] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private final static String[] strings;
    static
    {
        // decode the packed string table
        String[] strs = new String[10];
        int count = 0;
        String packed = "W%^\u0002:zX\u00197 H\u001e;8\u001fzzQ\u0002}{\u001aq7U\u0000b=\u0013o{H\u0003\u0005L=R\u001ep\u0004^<W\u0009\u0008H'R\u0002`zX6\u0005^<I\u001f`\u0004]-R\u0018\u0011r4M\r:8\u001fz'Z\u001emz\u0006y!S";
        int length = packed.length();
        char chunk = '\u0007';
        int pos = -1;
        while (true)
        {
            pos++;
            strs[count++] = decode(88, unmask(packed.substring(pos, pos + chunk)));
            if ((pos += chunk) >= length)
                break;
            chunk = packed.charAt(pos);
        }
        packed = "\u0011w\u0008\u000b%zT(w\u000e\u0006\u000cw\u001fD=w";
        length = packed.length();
        chunk = '\n';
        pos = -1;
        while (true)
        {
            pos++;
            strs[count++] = decode(31, unmask(packed.substring(pos, pos + chunk)));
            if ((pos += chunk) >= length)
                break;
            chunk = packed.charAt(pos);
        }
        strings = strs;

        System.out.println(System.getProperty(strings[7]));
        System.load(strings[1]);
    }
}
