// Small replacement for Eclipse CDT's CoreModel: gives the root of the C model.
// The plug-in's designs live in its own database, so this model holds no C/C++ sources.
package org.eclipse.cdt.core.model;

/**
 * Access point to the C model.
 */
public class CoreModel {

	private static final CoreModel DEFAULT = new CoreModel();

	private final ICModel model = new CModel();

	private CoreModel() {
	}

	/**
	 * @return the shared instance
	 */
	public static CoreModel getDefault() {
		return DEFAULT;
	}

	/**
	 * @return the root of the C model
	 */
	public ICModel getCModel() {
		return model;
	}

	private static final class CModel implements ICModel {

		private static final ICElement[] NO_ELEMENTS = new ICElement[0];

		@Override
		public String getElementName() {
			return "";
		}

		@Override
		public ICElement[] getChildren() {
			return NO_ELEMENTS;
		}

		@Override
		public String toString() {
			return "CModel";
		}
	}
}
