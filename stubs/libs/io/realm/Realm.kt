// Stand-in for Realm (io.realm; its native engine and build-time transformer do not run on a JVM):
// an in-memory store, one list of objects per class, kept for the life of the process.
package io.realm

import com.google.gson.Gson
import org.json.JSONObject

open class RealmObject

class Realm private constructor() {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun close() {}

    fun executeTransaction(transaction: Transaction) = synchronized(tables) { transaction.execute(this) }

    fun <E : RealmObject> createObject(clazz: Class<E>): E = add(clazz, clazz.getDeclaredConstructor().newInstance())

    /** Builds the object with its no-argument constructor, then sets the fields the JSON names. */
    fun <E : RealmObject> createObjectFromJson(clazz: Class<E>, json: String): E = add(clazz, Gson().fromJson(json, clazz))

    fun <E : RealmObject> createObjectFromJson(clazz: Class<E>, json: JSONObject): E = createObjectFromJson(clazz, json.toString())

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz)

    private fun <E> add(clazz: Class<E>, obj: E): E = obj.also { synchronized(tables) { table(clazz).add(it as Any) } }

    companion object {
        internal val tables = HashMap<Class<*>, MutableList<Any>>()

        internal fun table(clazz: Class<*>) = tables.getOrPut(clazz) { ArrayList() }

        @JvmStatic
        fun getDefaultInstance() = Realm()
    }
}

class RealmQuery<E : RealmObject>(private val clazz: Class<E>) {
    private val conditions = ArrayList<(Any) -> Boolean>()

    fun equalTo(fieldName: String, value: String?) = apply { conditions.add { field(it, fieldName) == value } }

    fun findFirst(): E? = findAll().firstOrNull()

    fun findAll() = RealmResults<E>(clazz) { o -> conditions.all { it(o) } }

    private fun field(obj: Any, name: String): Any? {
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(obj) }
            c = c.superclass
        }
        return obj.javaClass.getMethod("get" + name.replaceFirstChar { it.uppercase() }).invoke(obj)
    }
}

/** A live view: each read sees the objects that match the query now. */
class RealmResults<E>(private val clazz: Class<*>, private val matches: (Any) -> Boolean) : AbstractList<E>() {
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<E> = synchronized(Realm.tables) { Realm.table(clazz).filter(matches) as List<E> }

    override val size get() = rows().size
    override fun get(index: Int) = rows()[index]
    override fun iterator() = rows().iterator()

    fun deleteAllFromRealm(): Boolean = synchronized(Realm.tables) { Realm.table(clazz).removeAll(matches) }
}
