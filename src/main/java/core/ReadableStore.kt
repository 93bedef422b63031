package core

/** A store of whole serialized objects, one per file (FileStorage). */
interface ReadableStore
