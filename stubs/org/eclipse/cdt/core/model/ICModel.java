// Small replacement for Eclipse CDT's ICModel: the root element of the C model.
package org.eclipse.cdt.core.model;

/**
 * The root of the C model.
 */
public interface ICModel extends ICElement, IParent {
}
