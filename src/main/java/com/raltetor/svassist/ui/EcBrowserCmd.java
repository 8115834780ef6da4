package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.commands.EcBaseCmdHandler;

/**
 * Base of the commands that act on the diagram or its browser (outline) page.
 */
public abstract class EcBrowserCmd extends EcBaseCmdHandler {
}
