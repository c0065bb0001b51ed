/*
 * Stand-in for the fact-base library: generates the Prolog facts of Java sources with JDT's DOM AST
 * (bindings resolved) and loads them into a PrologInterface.
 *
 * FACT SCHEMA (shared contract between the fact-base stand-in's generator and the Prolog back end).
 * The generator writes exactly these facts (all into module user); the back end reads only these.
 * Ids: positive integers, unique across all elements of one fact base (packages, types, methods,
 * fields, parameters, locals, statements). Names are atoms. Lists are Prolog lists of atoms.
 *
 * packageT(Id, Name)                       every package the project's code declares or references; Name 'a.b' ('' for the default package)
 * classT(Id, PackageId, Name)              every type (source or library) that the code declares or references;
 *                                          Name is the type-qualified name as in source: 'C', or 'Outer.Inner' for a member type.
 *                                          Anonymous and local classes get no facts (their bodies are part of the enclosing statement's text).
 * globalIds(FQN, Id)                       for every package and type: 'a.b' -> package id, 'a.b.C' / 'a.b.Outer.Inner' -> type id
 *                                          (default package: the type's plain name)
 * kindT(TypeId, Kind)                      Kind: class | interface | enum | annotation
 * modifierT(Id, Modifier)                  for types, methods, fields: public | protected | private | static | abstract | final
 *                                          (interfaces get abstract; interface methods without body get abstract)
 * sourceT(TypeId)                          the type is declared in the project's sources (no sourceT: a library type)
 * enclosingT(TypeId, OuterTypeId)          member types
 * extendsT(Sub, Super)                     direct superclass of a class (java.lang.Object included when implicit, for source classes),
 *                                          and each direct super-interface of an interface
 * implementsT(Class, Interface)            each direct interface of a class or enum
 * methodT(Id, TypeId, Name, ParamTypes, ReturnType)
 *                                          every method and constructor declared in source, and every library method the source calls.
 *                                          Name is '<init>' for a constructor. ParamTypes: list of parameter type names in the form
 *                                          MetricLabelProvider's tree shows: for source methods the type as written, e.g. 'String',
 *                                          'int[]', 'List<Integer>', 'int ...'; for library methods the erased simple name.
 *                                          ReturnType likewise ('void'; '' for constructors)
 * paramT(Id, MethodId, Name, Position)     parameters, Position 0..n-1
 * localT(Id, MethodId, Name)               local variables (declared in statements, for-inits, catch clauses, enhanced for)
 * fieldT(Id, TypeId, Name, TypeName)       fields declared in source (and library fields the source reads or writes, e.g. System.out)
 * linesT(Id, Lines)                        methods with a body: number of source lines of the method declaration
 * slT(Id, Path, Offset, Length)            source location of every source type, method, field
 *                                          and statement. Path is the workspace path '/Project/src/a/b/C.java' (an atom),
 *                                          Offset and Length as JDT's DOM gives (a method's range includes its javadoc and modifiers,
 *                                          equal to IMethod.getSourceRange()).
 * stmtT(Id, ParentId, MethodId, Kind, Role, Position)
 *                                          every statement of every method/constructor body in source (bodies of anonymous/local classes
 *                                          and lambdas are not descended into: their reads, writes, calls and type references count for
 *                                          the enclosing statement). ParentId: the enclosing statement, or the MethodId for
 *                                          the body block itself. Kind: block | local | expr | if | while | do | for | foreach |
 *                                          switch | case | break | continue | return | throw | try | catch | finally | sync |
 *                                          labeled | empty | assert | ctorcall (this(..)/super(..)) | typedecl.
 *                                          Role/Position say where the child stands in its parent:
 *                                            block:   stmt, 0..n-1
 *                                            if:      then 0 / else 0
 *                                            while, do, for, foreach, labeled, sync: body 0
 *                                            switch:  stmt 0..n-1 (the case labels are statements of kind case, in order,
 *                                                     followed by the statements they label, exactly as in the source)
 *                                            try:     body 0 (the try block), catch 0..k-1 (kind catch), finally 0 (kind finally)
 *                                            catch, finally: body 0 (the block)
 *                                            method body: body 0 (ParentId = MethodId, kind block)
 * codeT(StmtId, Code)                      the statement's source text as an atom (for a case: 'case 1:' / 'default:')
 * jumpT(StmtId, TargetStmtId)              for every break and continue: the loop/switch/labeled statement it leaves or continues
 * defaultT(CaseStmtId)                     the default: label of a switch
 * readT(StmtId, VarId)                     the statement reads a local, parameter or field (the innermost statement around the
 *                                          access; the condition of if/while/do/for/switch, a for's init/update and a foreach's
 *                                          expression belong to that statement itself; a local's initializer to the local statement)
 * writeT(StmtId, VarId)                    the statement assigns (=, op=, ++, --, local initializer, foreach variable, catch parameter)
 *                                          a local, parameter or field
 * callT(StmtId, CallerMethodId, CalleeMethodId)
 *                                          every method invocation, super method invocation, constructor call (new C(..),
 *                                          this(..), super(..)) in a statement; the callee is a methodT (library ones included)
 * typeRefT(FromTypeId, ToTypeId, ElementId)
 *                                          one fact per occurrence of a reference from the source type FromTypeId to another type
 *                                          ToTypeId (type names in field, parameter, return, local, cast, instanceof, new, extends/implements,
 *                                          throws, and static member access; generic arguments included; arrays count as their element type;
 *                                          primitives and the type itself are left out). ElementId: the field, method or type where it stands.
 */
package org.cs3.jtransformer.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cs3.pl.prolog.PrologInterface;
import org.cs3.pl.prolog.PrologSession;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.core.dom.*;

public class FactGenerator extends ASTVisitor {

	private static final String PREDICATES = "[packageT/2,classT/3,globalIds/2,kindT/2,modifierT/2,sourceT/1,"
			+ "enclosingT/2,extendsT/2,implementsT/2,methodT/5,paramT/4,localT/3,fieldT/4,linesT/2,slT/4,"
			+ "stmtT/6,codeT/2,jumpT/2,defaultT/1,readT/2,writeT/2,callT/3,typeRefT/3]";

	private final StringBuilder facts = new StringBuilder();
	private int lastId;
	/** Ids of packages, types, methods and fields by binding key. */
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	/** Methods and fields used but not declared in source, given their facts by finish(). */
	private final Map<Integer, IBinding> undeclared = new LinkedHashMap<Integer, IBinding>();
	/** Of the current compilation unit: ids of parameters and locals, and of statements. */
	private final Map<IVariableBinding, Integer> variables = new HashMap<IVariableBinding, Integer>();
	private final Map<ASTNode, Integer> statements = new HashMap<ASTNode, Integer>();
	/** The readT, writeT and callT facts so far, each given once. */
	private final Set<String> uses = new HashSet<String>();
	private CompilationUnit unit;
	private String source;
	private String path;
	/**
	 * Where the visitor stands: the source type, the element type references count for, the
	 * method, the innermost statement; nested: inside an anonymous or local class or a lambda.
	 */
	private Integer type, element, method, statement;
	private boolean nested;
	private final Deque<Object[]> saved = new ArrayDeque<Object[]>();

	private FactGenerator() {
	}

	/**
	 * Loads into pif the facts of all .java files under folder, the path of each being pathPrefix
	 * followed by its path below folder. Library types come from the running JRE.
	 */
	public static void loadFacts(PrologInterface pif, File folder, final String pathPrefix)
			throws Exception {
		final String root = folder.getPath();
		List<String> files = new ArrayList<String>();
		collect(folder, files);
		Collections.sort(files);
		String[] encodings = new String[files.size()];
		Arrays.fill(encodings, "UTF-8");
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setEnvironment(new String[0], new String[] { root }, new String[] { "UTF-8" }, true);
		Map<String, String> options = JavaCore.getOptions();
		JavaCore.setComplianceOptions(JavaCore.VERSION_1_8, options);
		parser.setCompilerOptions(options);
		parser.setResolveBindings(true);
		parser.setBindingsRecovery(true);
		final FactGenerator generator = new FactGenerator();
		parser.createASTs(files.toArray(new String[0]), encodings, new String[0],
				new FileASTRequestor() {
					@Override
					public void acceptAST(String file, CompilationUnit ast) {
						try {
							generator.add(ast, new String(Files.readAllBytes(new File(file).toPath()),
									StandardCharsets.UTF_8), pathPrefix
									+ file.substring(root.length() + 1).replace(File.separatorChar, '/'));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				}, null);
		generator.load(pif);
	}

	/**
	 * Loads into pif the facts of the project's source folders, bindings from its class path.
	 */
	static void loadFacts(PrologInterface pif, IJavaProject project) throws Exception {
		List<ICompilationUnit> units = new ArrayList<ICompilationUnit>();
		for (IPackageFragmentRoot root : project.getPackageFragmentRoots()) {
			if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
				for (IJavaElement fragment : root.getChildren()) {
					units.addAll(Arrays.asList(((IPackageFragment) fragment).getCompilationUnits()));
				}
			}
		}
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setProject(project);
		parser.setResolveBindings(true);
		parser.setBindingsRecovery(true);
		final FactGenerator generator = new FactGenerator();
		parser.createASTs(units.toArray(new ICompilationUnit[0]), new String[0], new ASTRequestor() {
			@Override
			public void acceptAST(ICompilationUnit source, CompilationUnit ast) {
				try {
					generator.add(ast, source.getSource(), source.getPath().toString());
				} catch (JavaModelException e) {
					throw new RuntimeException(e);
				}
			}
		}, null);
		generator.load(pif);
	}

	private static void collect(File folder, List<String> files) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				collect(file, files);
			} else if (file.getName().endsWith(".java")) {
				files.add(file.getPath());
			}
		}
	}

	/**
	 * Writes the facts to a temporary file and asserts them in one request, after retracting the
	 * facts pif held. The predicates are declared dynamic, so they exist even without facts.
	 */
	private void load(PrologInterface pif) throws Exception {
		finish();
		File file = File.createTempFile("facts", ".pl");
		PrologSession session = pif.getSession(0);
		try {
			Files.write(file.toPath(), facts.toString().getBytes(StandardCharsets.UTF_8));
			// \+ \+ leaves the goal's variables (a stream among them) unbound in the answer.
			session.queryOnce("\\+ \\+ (dynamic(" + PREDICATES + "),forall(member(N/A," + PREDICATES
					+ "),(functor(H,N,A),retractall(H))),setup_call_cleanup(open(" + atom(file.getPath())
					+ ",read,S,[encoding(utf8)]),once((repeat,read_term(S,T,[]),"
					+ "(T==end_of_file;assertz(T),fail))),close(S)))");
		} finally {
			session.dispose();
			file.delete();
		}
	}

	private void add(CompilationUnit unit, String source, String path) {
		this.unit = unit;
		this.source = source;
		this.path = path;
		variables.clear();
		statements.clear();
		if (unit.getPackage() != null) {
			packageId(unit.getPackage().resolveBinding());
		}
		unit.accept(this);
	}

	/**
	 * Gives the methods and fields that are used but not declared in source their facts.
	 */
	private void finish() {
		for (Map.Entry<Integer, IBinding> entry : undeclared.entrySet()) {
			Integer id = entry.getKey();
			if (entry.getValue() instanceof IMethodBinding) {
				IMethodBinding binding = (IMethodBinding) entry.getValue();
				List<String> parameters = new ArrayList<String>();
				for (ITypeBinding parameter : binding.getParameterTypes()) {
					parameters.add(parameter.getErasure().getName());
				}
				fact("methodT", id, typeId(binding.getDeclaringClass()),
						binding.isConstructor() ? "<init>" : binding.getName(), parameters,
						binding.isConstructor() ? "" : binding.getReturnType().getErasure().getName());
				modifiers(id, binding.getModifiers());
			} else {
				IVariableBinding binding = (IVariableBinding) entry.getValue();
				fact("fieldT", id, typeId(binding.getDeclaringClass()), binding.getName(),
						binding.getType().getErasure().getName());
				modifiers(id, binding.getModifiers());
			}
		}
	}

	@Override
	public boolean preVisit2(ASTNode node) {
		saved.push(new Object[] { type, element, method, statement, nested });
		if (node instanceof AnonymousClassDeclaration || node instanceof LambdaExpression) {
			nested = true;
		} else if (nested) {
			return true;
		} else if (node instanceof AbstractTypeDeclaration) {
			ITypeBinding binding = ((AbstractTypeDeclaration) node).resolveBinding();
			Integer id = typeId(binding);
			nested = id == null;
			if (!nested) {
				type = element = id;
				method = statement = null;
				declareType(node, binding);
			}
		} else if (node instanceof MethodDeclaration || node instanceof AnnotationTypeMemberDeclaration) {
			declareMethod((BodyDeclaration) node);
		} else if (node instanceof FieldDeclaration) {
			FieldDeclaration declaration = (FieldDeclaration) node;
			List<?> fragments = declaration.fragments();
			for (int i = 0; i < fragments.size(); i++) {
				VariableDeclarationFragment fragment = (VariableDeclarationFragment) fragments.get(i);
				Integer id = declareField(fragment.resolveBinding(), fragments.size() == 1 ? declaration : fragment,
						typeName(declaration.getType(), fragment.getExtraDimensions()));
				element = i == 0 ? id : element;
			}
		} else if (node instanceof EnumConstantDeclaration) {
			IVariableBinding binding = ((EnumConstantDeclaration) node).resolveVariable();
			element = declareField(binding, node, binding == null ? null : binding.getType().getName());
		} else if (method != null && (node instanceof Statement || node instanceof CatchClause)) {
			declareStatement(node);
		} else if (method != null && node instanceof VariableDeclaration) {
			declareVariable((VariableDeclaration) node);
		}
		return true;
	}

	@Override
	public void postVisit(ASTNode node) {
		Object[] context = saved.pop();
		type = (Integer) context[0];
		element = (Integer) context[1];
		method = (Integer) context[2];
		statement = (Integer) context[3];
		nested = (Boolean) context[4];
	}

	private void declareType(ASTNode node, ITypeBinding binding) {
		fact("sourceT", type);
		fact("slT", type, path, node.getStartPosition(), node.getLength());
		if (binding.isInterface()) {
			for (ITypeBinding superInterface : binding.getInterfaces()) {
				fact("extendsT", type, typeId(superInterface));
			}
		} else {
			fact("extendsT", type, typeId(binding.getSuperclass()));
			for (ITypeBinding superInterface : binding.getInterfaces()) {
				fact("implementsT", type, typeId(superInterface));
			}
		}
	}

	private void declareMethod(BodyDeclaration node) {
		IMethodBinding binding;
		List<String> parameters = new ArrayList<String>();
		String returnType;
		Block body = null;
		if (node instanceof MethodDeclaration) {
			MethodDeclaration declaration = (MethodDeclaration) node;
			binding = declaration.resolveBinding();
			for (Object parameter : declaration.parameters()) {
				SingleVariableDeclaration variable = (SingleVariableDeclaration) parameter;
				parameters.add(typeName(variable.getType(), variable.getExtraDimensions())
						+ (variable.isVarargs() ? " ..." : ""));
			}
			returnType = declaration.isConstructor() ? "" : typeName(declaration.getReturnType2(),
					declaration.getExtraDimensions());
			body = declaration.getBody();
		} else {
			binding = ((AnnotationTypeMemberDeclaration) node).resolveBinding();
			returnType = typeName(((AnnotationTypeMemberDeclaration) node).getType(), 0);
		}
		element = method = methodId(binding);
		statement = null;
		if (method == null) {
			nested = true;
			return;
		}
		undeclared.remove(method);
		fact("methodT", method, type, binding.isConstructor() ? "<init>" : binding.getName(), parameters,
				returnType);
		modifiers(method, binding.getModifiers()
				| (body == null && binding.getDeclaringClass().isInterface() ? Modifier.ABSTRACT : 0));
		fact("slT", method, path, node.getStartPosition(), node.getLength());
		if (body != null) {
			fact("linesT", method, unit.getLineNumber(node.getStartPosition() + node.getLength() - 1)
					- unit.getLineNumber(node.getStartPosition()) + 1);
		}
	}

	private Integer declareField(IVariableBinding binding, ASTNode range, String typeName) {
		Integer id = fieldId(binding);
		if (id != null) {
			undeclared.remove(id);
			fact("fieldT", id, type, binding.getName(), typeName);
			modifiers(id, binding.getModifiers());
			fact("slT", id, path, range.getStartPosition(), range.getLength());
		}
		return id;
	}

	private void declareVariable(VariableDeclaration node) {
		int id = ++lastId;
		variables.put(node.resolveBinding(), id);
		String name = node.getName().getIdentifier();
		if (node.getLocationInParent() == MethodDeclaration.PARAMETERS_PROPERTY) {
			fact("paramT", id, method, name, ((MethodDeclaration) node.getParent()).parameters().indexOf(node));
		} else {
			fact("localT", id, method, name);
			if (node.getInitializer() != null || node instanceof SingleVariableDeclaration) {
				fact("writeT", statement, id);
			}
		}
	}

	private void declareStatement(ASTNode node) {
		StructuralPropertyDescriptor location = node.getLocationInParent();
		Integer parent = statement == null ? method : statement;
		if (location == TryStatement.FINALLY_PROPERTY) {
			int start = source.lastIndexOf("finally", node.getStartPosition());
			parent = statement("finally", parent, "finally", 0, start,
					node.getStartPosition() + node.getLength() - start);
		}
		String role = location == IfStatement.THEN_STATEMENT_PROPERTY ? "then"
				: location == IfStatement.ELSE_STATEMENT_PROPERTY ? "else"
				: location == TryStatement.CATCH_CLAUSES_PROPERTY ? "catch"
				: location.isChildListProperty() ? "stmt" : "body";
		int position = location.isChildListProperty()
				? ((List<?>) node.getParent().getStructuralProperty(location)).indexOf(node) : 0;
		statement = statement(kind(node), parent, role, position, node.getStartPosition(), node.getLength());
		statements.put(node, statement);
		if (node instanceof SwitchCase && ((SwitchCase) node).isDefault()) {
			fact("defaultT", statement);
		} else if (node instanceof BreakStatement || node instanceof ContinueStatement) {
			fact("jumpT", statement, statements.get(jumpTarget(node)));
		}
	}

	private Integer statement(String kind, Integer parent, String role, int position, int start, int length) {
		int id = ++lastId;
		fact("stmtT", id, parent, method, kind, role, position);
		fact("slT", id, path, start, length);
		fact("codeT", id, source.substring(start, start + length));
		return id;
	}

	private static String kind(ASTNode node) {
		switch (node.getNodeType()) {
		case ASTNode.BLOCK: return "block";
		case ASTNode.VARIABLE_DECLARATION_STATEMENT: return "local";
		case ASTNode.IF_STATEMENT: return "if";
		case ASTNode.WHILE_STATEMENT: return "while";
		case ASTNode.DO_STATEMENT: return "do";
		case ASTNode.FOR_STATEMENT: return "for";
		case ASTNode.ENHANCED_FOR_STATEMENT: return "foreach";
		case ASTNode.SWITCH_STATEMENT: return "switch";
		case ASTNode.SWITCH_CASE: return "case";
		case ASTNode.BREAK_STATEMENT: return "break";
		case ASTNode.CONTINUE_STATEMENT: return "continue";
		case ASTNode.RETURN_STATEMENT: return "return";
		case ASTNode.THROW_STATEMENT: return "throw";
		case ASTNode.TRY_STATEMENT: return "try";
		case ASTNode.CATCH_CLAUSE: return "catch";
		case ASTNode.SYNCHRONIZED_STATEMENT: return "sync";
		case ASTNode.LABELED_STATEMENT: return "labeled";
		case ASTNode.EMPTY_STATEMENT: return "empty";
		case ASTNode.ASSERT_STATEMENT: return "assert";
		case ASTNode.CONSTRUCTOR_INVOCATION:
		case ASTNode.SUPER_CONSTRUCTOR_INVOCATION: return "ctorcall";
		case ASTNode.TYPE_DECLARATION_STATEMENT: return "typedecl";
		default: return "expr";
		}
	}

	/**
	 * A labeled break leaves its labeled statement, a labeled continue continues the loop its label
	 * stands on; without a label, the innermost loop (or switch, for a break).
	 */
	private static ASTNode jumpTarget(ASTNode jump) {
		SimpleName label = jump instanceof BreakStatement ? ((BreakStatement) jump).getLabel()
				: ((ContinueStatement) jump).getLabel();
		ASTNode node = jump.getParent();
		while (label == null ? !(node instanceof ForStatement || node instanceof EnhancedForStatement
				|| node instanceof WhileStatement || node instanceof DoStatement
				|| node instanceof SwitchStatement && jump instanceof BreakStatement)
				: !(node instanceof LabeledStatement
						&& ((LabeledStatement) node).getLabel().getIdentifier().equals(label.getIdentifier()))) {
			node = node.getParent();
		}
		return label != null && jump instanceof ContinueStatement ? ((LabeledStatement) node).getBody() : node;
	}

	@Override
	public boolean visit(SimpleName node) {
		IBinding binding = node.resolveBinding();
		if (binding instanceof IVariableBinding && !node.isDeclaration()) {
			IVariableBinding variable = (IVariableBinding) binding;
			Integer id = variable.isField() ? fieldId(variable) : variables.get(variable);
			StructuralPropertyDescriptor location = node.getLocationInParent();
			ASTNode access = location == QualifiedName.NAME_PROPERTY || location == FieldAccess.NAME_PROPERTY
					|| location == SuperFieldAccess.NAME_PROPERTY ? node.getParent() : node;
			ASTNode parent = access.getParent();
			boolean assigned = access.getLocationInParent() == Assignment.LEFT_HAND_SIDE_PROPERTY;
			if (!assigned || ((Assignment) parent).getOperator() != Assignment.Operator.ASSIGN) {
				fact("readT", statement, id);
			}
			if (assigned || parent instanceof PostfixExpression || parent instanceof PrefixExpression
					&& (((PrefixExpression) parent).getOperator() == PrefixExpression.Operator.INCREMENT
					|| ((PrefixExpression) parent).getOperator() == PrefixExpression.Operator.DECREMENT)) {
				fact("writeT", statement, id);
			}
		} else if (!node.isDeclaration()) {
			nameReference(node);
		}
		return true;
	}

	@Override
	public boolean visit(QualifiedName node) {
		nameReference(node);
		return true;
	}

	/**
	 * A type name outside a type node: a static member access, a qualified this or super.
	 */
	private void nameReference(Name node) {
		ASTNode parent = node.getParent();
		if (node.resolveBinding() instanceof ITypeBinding && !(parent instanceof Type)
				&& !(parent instanceof QualifiedName && ((Name) parent).resolveBinding() instanceof ITypeBinding)) {
			typeReference((ITypeBinding) node.resolveBinding());
		}
	}

	@Override
	public boolean visit(SimpleType node) {
		typeReference(node.resolveBinding());
		return false;
	}

	@Override
	public boolean visit(QualifiedType node) {
		typeReference(node.resolveBinding());
		return true;
	}

	@Override
	public boolean visit(NameQualifiedType node) {
		typeReference(node.resolveBinding());
		return false;
	}

	private void typeReference(ITypeBinding binding) {
		Integer id = typeId(binding);
		if (id != null && !id.equals(type)) {
			fact("typeRefT", type, id, element);
		}
	}

	@Override
	public boolean visit(MethodInvocation node) {
		fact("callT", statement, method, methodId(node.resolveMethodBinding()));
		return true;
	}

	@Override
	public boolean visit(SuperMethodInvocation node) {
		fact("callT", statement, method, methodId(node.resolveMethodBinding()));
		return true;
	}

	@Override
	public boolean visit(ClassInstanceCreation node) {
		fact("callT", statement, method, methodId(node.resolveConstructorBinding()));
		return true;
	}

	@Override
	public boolean visit(ConstructorInvocation node) {
		fact("callT", statement, method, methodId(node.resolveConstructorBinding()));
		return true;
	}

	@Override
	public boolean visit(SuperConstructorInvocation node) {
		fact("callT", statement, method, methodId(node.resolveConstructorBinding()));
		return true;
	}

	@Override
	public boolean visit(PackageDeclaration node) {
		return false;
	}

	@Override
	public boolean visit(ImportDeclaration node) {
		return false;
	}

	@Override
	public boolean visit(MarkerAnnotation node) {
		return false;
	}

	@Override
	public boolean visit(NormalAnnotation node) {
		return false;
	}

	@Override
	public boolean visit(SingleMemberAnnotation node) {
		return false;
	}

	private Integer packageId(IPackageBinding binding) {
		String key = "package " + binding.getName();
		Integer id = ids.get(key);
		if (id == null) {
			ids.put(key, id = ++lastId);
			fact("packageT", id, binding.getName());
			fact("globalIds", binding.getName(), id);
		}
		return id;
	}

	/**
	 * The id of a class, interface, enum or annotation (of the element type of an array, of the
	 * generic type of a parameterized one), given its facts on first use; null for other types and
	 * for anonymous and local classes and their members.
	 */
	private Integer typeId(ITypeBinding binding) {
		if (binding == null) {
			return null;
		}
		binding = (binding.isArray() ? binding.getElementType() : binding).getTypeDeclaration();
		if (!binding.isClass() && !binding.isInterface() && !binding.isEnum()) {
			return null;
		}
		for (ITypeBinding outer = binding; outer != null; outer = outer.getDeclaringClass()) {
			if (outer.isLocal() || outer.isAnonymous() || outer.isRecovered()) {
				return null;
			}
		}
		Integer id = ids.get(binding.getKey());
		if (id == null) {
			ids.put(binding.getKey(), id = ++lastId);
			String name = binding.getQualifiedName();
			IPackageBinding pack = binding.getPackage();
			fact("classT", id, packageId(pack), pack.isUnnamed() ? name : name.substring(pack.getName().length() + 1));
			fact("globalIds", name, id);
			fact("kindT", id, binding.isAnnotation() ? "annotation" : binding.isInterface() ? "interface"
					: binding.isEnum() ? "enum" : "class");
			modifiers(id, binding.getModifiers() | (binding.isInterface() ? Modifier.ABSTRACT : 0));
			if (binding.isMember()) {
				fact("enclosingT", id, typeId(binding.getDeclaringClass()));
			}
		}
		return id;
	}

	private Integer methodId(IMethodBinding binding) {
		return binding == null ? null
				: memberId(binding.getMethodDeclaration(), binding.getMethodDeclaration().getDeclaringClass());
	}

	private Integer fieldId(IVariableBinding binding) {
		return binding == null ? null
				: memberId(binding.getVariableDeclaration(), binding.getVariableDeclaration().getDeclaringClass());
	}

	private Integer memberId(IBinding binding, ITypeBinding declaringClass) {
		if (declaringClass == null || declaringClass.isArray() || typeId(declaringClass) == null) {
			return null;
		}
		Integer id = ids.get(binding.getKey());
		if (id == null) {
			ids.put(binding.getKey(), id = ++lastId);
			undeclared.put(id, binding);
		}
		return id;
	}

	private void modifiers(Integer id, int flags) {
		if (Modifier.isPublic(flags)) fact("modifierT", id, "public");
		if (Modifier.isProtected(flags)) fact("modifierT", id, "protected");
		if (Modifier.isPrivate(flags)) fact("modifierT", id, "private");
		if (Modifier.isStatic(flags)) fact("modifierT", id, "static");
		if (Modifier.isAbstract(flags)) fact("modifierT", id, "abstract");
		if (Modifier.isFinal(flags)) fact("modifierT", id, "final");
	}

	/**
	 * The type as the metric tree prints it: its source text as JDT's Signature prints it, e.g.
	 * 'List<String>', 'int[]'.
	 */
	private static String typeName(Type type, int dimensions) {
		String name = type.toString();
		for (int i = 0; i < dimensions; i++) {
			name += "[]";
		}
		try {
			return Signature.toString(Signature.createTypeSignature(name, false));
		} catch (IllegalArgumentException e) {
			return name;
		}
	}

	/**
	 * Appends a fact, unless an argument is missing (null) or it repeats a readT, writeT or callT.
	 */
	private void fact(String functor, Object... arguments) {
		StringBuilder fact = new StringBuilder(functor).append('(');
		for (int i = 0; i < arguments.length; i++) {
			fact.append(i == 0 ? "" : ",");
			if (arguments[i] == null) {
				return;
			} else if (arguments[i] instanceof List) {
				String separator = "";
				fact.append('[');
				for (Object atom : (List<?>) arguments[i]) {
					fact.append(separator).append(atom((String) atom));
					separator = ",";
				}
				fact.append(']');
			} else {
				fact.append(arguments[i] instanceof String ? atom((String) arguments[i]) : arguments[i]);
			}
		}
		if (!functor.matches("readT|writeT|callT") || uses.add(fact.toString())) {
			facts.append(fact).append(").\n");
		}
	}

	private static String atom(String text) {
		StringBuilder atom = new StringBuilder("'");
		for (char c : text.toCharArray()) {
			if (c == '\'' || c == '\\') {
				atom.append('\\').append(c);
			} else if (c < ' ') {
				atom.append("\\x").append(Integer.toHexString(c)).append('\\');
			} else {
				atom.append(c);
			}
		}
		return atom.append('\'').toString();
	}
}
