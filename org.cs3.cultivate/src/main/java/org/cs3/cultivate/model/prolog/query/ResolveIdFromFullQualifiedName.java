/*
 * Maps a JDT element to an id held on the Prolog side, using the executor given at construction.
 * Packages and types are resolved by fully qualified name through IDForFullQualifiedNameQuery. A
 * compilation unit is resolved by the name of the type named after its file. Methods are resolved
 * by their source location through PefIDOfLocationQuery. Other element kinds, and methods whose
 * source range cannot be read, give null.
 */
package org.cs3.cultivate.model.prolog.query;

import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.cs3.cultivate.util.FileSection;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

public class ResolveIdFromFullQualifiedName {
    private IRepositoryExecutor prologExecutor;

    /**
     * Pairs the compilation unit's path with the method's source offset and length. Throws
     * JavaModelException when the range cannot be read.
     */
    public static FileSection fileSelectionForMethod(IMethod meth) throws JavaModelException {
        ISourceRange methSrcRange = meth.getSourceRange();
        return new FileSection(meth.getCompilationUnit().getPath().toString(), methSrcRange.getOffset(),
                methSrcRange.getLength());
    }

    /**
     * Takes the public type to be named after its file: package "a.b" with unit "C.java" gives
     * "a.b.C", and the default package gives "C".
     */
    public static String fullQualifiedNameOfPublicTypeInCompilationUnit(ICompilationUnit compUnit) {
        // In the JDT model a compilation unit's parent is a package fragment, which this cast
        // relies on.
        IPackageFragment pack = (IPackageFragment) compUnit.getParent();
        return (pack.isDefaultPackage() ? "" : pack.getElementName() + ".") + compUnit.getElementName().replace(".java", "");
    }

    public ResolveIdFromFullQualifiedName(IRepositoryExecutor prologExecutor) {
        this.prologExecutor = prologExecutor;
    }

    public String retrieveIdForElement(IJavaElement elem) {
        // COMPILATION_UNIT and TYPE both go to selectTypeWithScope, which picks the name source by
        // instanceof. Any other kind, such as a field, returns null.
        switch (elem.getElementType()) {
        case IJavaElement.PACKAGE_FRAGMENT:
            return selectPackageWithScope(elem);
        case IJavaElement.COMPILATION_UNIT:
            return selectTypeWithScope(elem);
        case IJavaElement.TYPE:
            return selectTypeWithScope(elem);
        case IJavaElement.METHOD:
            return selectMethodWithScope(elem);
        default:
            return null;
        }
    }

    private String selectMethodWithScope(IJavaElement elem) {
        try {
            FileSection fileSection = fileSelectionForMethod((IMethod) elem);
            PefIDOfLocationQuery pefIDQuery = new PefIDOfLocationQuery(fileSection);
            prologExecutor.execute(pefIDQuery);
            return pefIDQuery.getPefID();
        } catch (JavaModelException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String selectPackageWithScope(IJavaElement elem) {
        // A package fragment's element name is already its dotted name, e.g. "a.b", so it is sent
        // unchanged.
        String fullQualifiedSelection = elem.getElementName();
        IDForFullQualifiedNameQuery fqnQuery = new IDForFullQualifiedNameQuery(fullQualifiedSelection);
        prologExecutor.execute(fqnQuery);
        return fqnQuery.getId();
    }

    private String selectTypeWithScope(IJavaElement elem) {
        // Only retrieveIdForElement calls this, and only with a compilation unit or a type, so one
        // of the two branches below always sets the name.
        String fullQualifiedSelection = "";
        if (elem instanceof ICompilationUnit) {
            fullQualifiedSelection = fullQualifiedNameOfPublicTypeInCompilationUnit((ICompilationUnit) elem);
        } else if (elem instanceof IType) {
            fullQualifiedSelection = ((IType) elem).getFullyQualifiedName();
        }
        IDForFullQualifiedNameQuery fqnQuery = new IDForFullQualifiedNameQuery(fullQualifiedSelection);
        prologExecutor.execute(fqnQuery);
        return fqnQuery.getId();
    }
}
