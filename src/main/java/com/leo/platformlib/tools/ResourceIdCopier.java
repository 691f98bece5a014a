/*
 * Copies resource ids by reflection from the R class of the named package into the static fields
 * of another class's nested classes. Each nested class of appClass is paired with the R nested
 * class of the same simple name. Each public field is copied from the same-named field, as int[]
 * for array fields and as int otherwise. Fields with no counterpart are skipped silently, and a
 * failure to load the R class is printed.
 */
package com.leo.platformlib.tools;

import java.lang.reflect.Field;

public class ResourceIdCopier {

	public static void copyResourceIds(String packageName, Class<?> appClass) {
		try {

			Class<?> pkgClass = Class.forName(packageName + ".R");

			Class<?>[] pkgClasses = pkgClass.getClasses();
			Class<?>[] appClasses = appClass.getClasses();

			for (final Class<?> cls : appClasses) {
				final String resType = cls.getSimpleName();

				Class<?> rClass = null;
				for (Class<?> pkgCls : pkgClasses) {
					if (pkgCls.getSimpleName().equals(resType)) {
						rClass = pkgCls;
						break;
					}
				}

				if (rClass == null)
					continue;

				for (final Field field : cls.getFields()) {
					try {
						if (field.getType().isArray()) {
							int[] ids = (int[]) rClass.getField(field.getName())
									.get(rClass);
							field.set(null, ids);
						} else {
							int id = rClass.getField(field.getName()).getInt(
									rClass);
							field.set(null, id);
						}
					} catch (Exception e) {

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
