/*
 * Maps a diagram path to a kind by its file extension and builds the matching widget. FSM files
 * get an FsmWidget with DiagramDefaults and an FsmViewListener; every other kind gets an
 * NlviewWidget with PropertiesConfig and an NlviewEventListener. Each widget is initialised on the
 * parent before its listener is added.
 */
package com.raltetor.svassist.internal.diagram.settings;

import com.raltetor.svassist.diagram.settings.BindingsConfig;
import com.raltetor.svassist.diagram.settings.DiagramDefaults;
import com.raltetor.svassist.diagram.settings.FsmViewListener;
import com.raltetor.svassist.diagram.settings.FsmWidget;
import com.raltetor.svassist.diagram.settings.NlviewEventListener;
import com.raltetor.svassist.diagram.settings.NlviewWidget;
import com.raltetor.svassist.diagram.settings.PropertiesConfig;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;
import com.raltetor.svassist.ui.nlview.WidgetCommandsProvider;

import org.eclipse.swt.widgets.Composite;

/**
 * The kinds of diagram file and the widget that draws each.
 */
public class VisualizationType {

	public enum Type {
		FSM, NLV, BD;

		public static boolean isActive() {
			return true;
		}
	}

	public static Type typeOf(String path) {
		// The match ignores case and treats a null path as empty, so "Top.BD" gives BD and null
		// gives NLV.
		String name = path == null ? "" : path.toLowerCase();
		if (name.endsWith(".fsm")) {
			return Type.FSM;
		}
		if (name.endsWith(".bd")) {
			return Type.BD;
		}
		return Type.NLV;
	}

	public static EcVisualizationWidget createWidget(String path, Composite parent) {
		EcVisualizationWidget widget;
		// BD files also take the else branch and are drawn by the same widget as NLV.
		if (typeOf(path) == Type.FSM) {
			widget = new FsmWidget();
			widget.init(parent, new WidgetCommandsProvider(), new DiagramDefaults(), new BindingsConfig());
			widget.addListener(new FsmViewListener(widget));
		} else {
			widget = new NlviewWidget();
			widget.init(parent, new WidgetCommandsProvider(), new PropertiesConfig(), new BindingsConfig());
			widget.addListener(new NlviewEventListener(widget));
		}
		return widget;
	}
}
