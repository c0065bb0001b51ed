package org.cs3.cultivate.ui.marker;

import org.cs3.cultivate.util.FileSection;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Encapsulates the logic of bringing the {@link FileSection}-data into a form
 * suitable for use with the marker API.
 * 
 */
public class ResourceLocator {
    /**
     * @param location
     *            denoting a position in a source file.
     * @return the workspace file at the given location, or the workspace
     *         folder at that location if no such file exists.
     */
    public IResource resolveResourceFromLocation(FileSection location) {
        IPath locationPath = new Path(location.getFilename());
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

        // first try a file.
        IResource result = root.getFile(locationPath);
        // A file handle is returned only if that file exists.
        if (result.exists()) {
            return result;
        }
        // then try a folder
        result = root.getFolder(locationPath);
        return result;
    }
}
