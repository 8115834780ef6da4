// Small replacement for Eclipse CDT's ITranslationUnit: a source file of the C model.
package org.eclipse.cdt.core.model;

/**
 * A source file in the C model.
 */
public interface ITranslationUnit extends ICElement {
}
