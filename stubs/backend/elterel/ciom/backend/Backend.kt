/*
 * Stand-in for the app's backend server (the CIOMApi routes) and for Cloudinary's upload API,
 * which can't be had here. It serves both on loopback over the JDK's HttpServer, keeps its state
 * in memory, loaded from seed.json beside this file, and computes every reply from that state and
 * the request: one-time codes, session tokens, mission search by distance, accept, send, complete,
 * history, desk cards, results, charts and exports. Start it with Backend().start(port) (0 = any
 * free port) or from the command line through main.
 */
package elterel.ciom.backend

import com.google.gson.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.*
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.*

class Backend(seed: String = loadSeed()) {
    class Fail(val status: Int, val type: String, message: String = type) : Exception(message)
    private class Otp(val code: String, val expires: Long, var attempts: Int = 3)
    private class Req(val ex: HttpExchange, val q: Map<String, String>, val body: JsonObject, val me: JsonObject?) {
        val user: JsonObject get() = me ?: throw Fail(401, "USER_UNAUTHORIZED")
        val email: String get() = user.s("email")!!
        val device: String? get() = body.o("device")?.s("deviceid")
    }

    private val gson = Gson()
    private val db = JsonParser.parseString(seed).asJsonObject
    private val codes = HashMap<String, Otp>()
    private val tokens = HashMap<String, String>()
    private val pendingByDevice = HashMap<String, String>()
    private val uploads = HashMap<String, ByteArray>()
    private val chunks = HashMap<String, ByteArray>()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var port = 0
    private var seq = 0

    init { // a mission runs within its battle's dates unless the seed says otherwise
        missions().forEach { m ->
            if (!m.has("scope")) m.addProperty("scope", "PUBLIC")
            battleOf(m)?.let { b -> if (!m.has("startDate")) m.add("startDate", b.get("startsAt")); if (!m.has("endDate")) m.add("endDate", b.get("endsAt")) }
        }
    }

    /** The one-time code last issued to [email] and not used yet, for tests that can't read mail. */
    @Synchronized fun lastCode(email: String): String? = codes[email.lowercase()]?.code

    /** Where mission [id] stands on the server (IN_PROGRESS, SENDING, DONE...), for tests that check what the app sent. */
    @Synchronized fun missionState(id: String): String? = mission(id).s("state")

    /** Where user [email]'s account stands (PENDING, IN_TESTING, ACTIVE...), for tests that register one. */
    @Synchronized fun userStatus(email: String): String? = user(email)?.s("status")

    /** How many state reports (missionsinfo/create) the app sent for mission [id], for tests of the state push. */
    @Synchronized fun stateReports(id: String): Int = db.a("missionStates").count { it.asJsonObject.s("missionId") == id }

    /** Queues a server notification for [email]'s devices, as the server's own jobs do, for tests that stand in for them. */
    @Synchronized fun notifyDevice(email: String, json: String) {
        db.a("mobileNotifications").add(JsonParser.parseString(json).asJsonObject.also { it.addProperty("_id", id("mn")); it.addProperty("for", email) })
    }

    /** Changes fields of [collection]'s entry [id] as the server's staff would, for tests; the returned call puts the entry back. */
    @Synchronized fun edit(collection: String, id: String, json: String): () -> Unit {
        val o = byId(collection, id)!!; val old = o.deepCopy()
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> o.add(k, v) }
        return { synchronized(this) { o.keySet().toList().forEach(o::remove); old.entrySet().forEach { (k, v) -> o.add(k, v) } } }
    }

    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newCachedThreadPool()
        s.start()
        server = s
        this.port = s.address.port
        return this.port
    }

    fun stop() { server?.let { it.stop(0); (it.executor as ExecutorService).shutdownNow() }; server = null }

    // ---------------------------------------------------------------- routing
    private val public = setOf("/api/v3/users/login", "/api/v3/users/register", "/api/v3/users/sendOTP",
        "/api/v3/users/create", "/api/v3/users/activate", "/api/v1/users/login", "/api/v1/countries/find",
        "/api/v1/states/find", "/api/v1/cities/find", "/api/v1/cities/get")

    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "POST /api/v3/users/create" to ::create, "POST /api/v3/users/sendOTP" to ::sendOtp,
        "POST /api/v3/users/login" to ::login, "POST /api/v3/users/register" to ::register,
        "POST /api/v3/users/activate" to ::activate, "POST /api/v3/users/deleteme" to ::deleteMe,
        "POST /api/v1/users/logout" to ::logout, "POST /api/v1/users/login" to ::relogin,
        "GET /api/v1/profiles/initial" to { r -> obj("newNotifications" to inbox(r).count { !it.b("read") }) },
        "GET /api/v1/profiles/notifications" to ::notifications, "POST /api/v1/profiles/notifications" to ::markRead,
        "POST /api/v1/profiles/me" to ::me, "POST /api/v1/profiles/updateme" to ::updateMe,
        "GET /api/v1/profiles/additional" to ::additional, "PUT /api/v1/profiles/additional" to ::setAdditional,
        "POST /api/v1/countries/find" to { r -> find("countries", r.body) },
        "POST /api/v1/states/find" to { r -> find("states", r.body) },
        "POST /api/v1/cities/find" to { r -> find("cities", r.body) },
        "POST /api/v1/cities/get" to { r -> withState(byId("cities", r.body.s("id")) ?: throw Fail(404, "ENTITY_NOT_FOUND")) },
        "POST /api/v1/paymentmethods/findByCountry" to { r -> col("paymentMethods").filter { it.o("country")?.s("_id") == r.body.s("countryId") && (r.body.s("type").isNullOrEmpty() || it.s("type") == r.body.s("type")) } },
        "POST /api/v1/paymentaccounts/create" to ::saveAccount,
        "GET /api/v1/paymentaccounts/findByUser" to { r -> r.user.get("accounts") ?: JsonArray() },
        "POST /api/v1/paymentaccounts/remove" to { r -> r.user.get("accounts")?.asJsonArray?.removeAll { it.asJsonObject.s("_id") == r.q["id"] }; null },
        "POST /api/v2/missionssearch/availables" to ::availables, "POST /api/v2/missionssearch/assignedToUser" to ::assigned,
        "POST /api/v1/missionssearch/availablesMap" to ::map, "POST /api/v2/missionssearch/detail" to { r -> missionOut(mission(r.q["missionId"]), r) },
        "POST /api/v2/missions/acceptValidate" to { r -> validate(r, mission(r.q["missionID"]), true); null },
        "POST /api/v2/missions/acceptAvailables" to { r -> accept(r).let { obj("goals" to it.a("goals"), "dueDate" to dueDate(it)) } },
        "POST /api/v1/missions/accept" to { r -> accept(r).a("goals") },
        "POST /api/v1/missions/declineAssignment" to ::decline, "POST /api/v1/missions/inProgressByUser" to ::inProgress,
        "POST /api/v1/missions/leave" to { r -> held(r, r.body.s("missionID")).apply { remove("takenBy"); addProperty("state", "AVAILABLE") }; null },
        "POST /api/v1/missions/sendStart" to ::sendStart, "POST /api/v1/missions/sendStop" to ::sendStop,
        "POST /api/v1/missions/complete" to ::complete, "POST /api/v1/missionsinfo/create" to ::missionInfo,
        "POST /api/v1/missiontests/getMission" to ::testMission, "POST /api/v2/missiontests/complete" to ::completeTest,
        "GET /api/v1/mobilenotifications/findByDevice" to ::deviceNotifications,
        "POST /api/v1/mobilenotifications/markReceived" to ::markReceived,
        "POST /api/v1/mobilemessages/find" to { r -> val since = r.body.o("query")?.o("createdAt")?.s("\$gt")?.let(::parseIso) ?: 0L
            col("messages").filter { parseIso(it.s("createdAt")!!) > since } },
        "POST /api/v1/dashboards/cards" to ::dashboard, "POST /api/v1/dashboards/pin" to { r -> pin(r, true) },
        "POST /api/v1/dashboards/unpin" to { r -> pin(r, false) }, "POST /api/v1/questtypes/find" to { _ -> col("questTypes") },
        "POST /api/v1/missionreports/myActionsHistory" to ::history, "POST /api/v1/missionreports/goalsDetail" to ::goalsDetail,
        "POST /api/v1/elementresult/charts" to ::charts, "POST /api/v1/elementresult/resume" to ::results,
        "POST /api/v1/battles/cardDetail" to ::results,
        "POST /api/v1/exports/pdf" to { r -> export(r, "pdf") }, "POST /api/v1/exports/xls" to { r -> export(r, "xls") })

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.replace(Regex("/+"), "/")
            if (path.startsWith("/v1_1/")) return upload(ex, path)
            if (ex.requestMethod == "GET" && path.startsWith("/res.cloudinary.com/"))
                // Only the exact stored path is served here, with a fallback to a resource of the
                // same last name beside the class; a delivery address with a transformation in its
                // path finds nothing, whereas Cloudinary renders it.
                return (synchronized(this) { uploads[path] } ?: Backend::class.java.getResourceAsStream(path.substringAfterLast('/'))?.use { it.readBytes() }) // the seed's media lie beside seed.json
                    ?.let { send(ex, 200, it, "application/octet-stream") } ?: send(ex, 404, ByteArray(0), "text/plain")
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
            val desk = Regex("/api/v1/(.+)/deskCards").matchEntire(path)
            val route = if (desk != null && ex.requestMethod == "POST") { r: Req -> deskCards(r, desk.groupValues[1]) } else routes["${ex.requestMethod} $path"]
                ?: throw Fail(404, "ROUTE_NOT_FOUND", "No route ${ex.requestMethod} $path")
            val json = synchronized(this) {
                if ((ex.requestHeaders.getFirst("platformversion")?.toIntOrNull() ?: Int.MAX_VALUE) < db.n("minVersion"))
                    throw Fail(412, "UPGRADE_REQUIRED")
                val token = ex.requestHeaders.getFirst("authorization")?.removePrefix("Bearer ")
                val me = tokens[token]?.let { user(it) }
                if (me == null && path !in public) throw Fail(401, "USER_UNAUTHORIZED")
                route(Req(ex, q, body, me)).let { if (it == null || it == Unit) "" else gson.toJson(tree(it)) }
            }
            // media named in the seed are served from here too, never fetched from outside
            send(ex, 200, json.replace("https://res.cloudinary.com/", "http://127.0.0.1:$port/res.cloudinary.com/").toByteArray(), "application/json")
        } catch (f: Fail) {
            send(ex, f.status, error(f).toByteArray(), "application/json")
        } catch (e: Exception) {
            send(ex, 500, error(Fail(500, "INTERNAL_ERROR", e.toString())).toByteArray(), "application/json")
        }
    }

    private fun error(f: Fail) = gson.toJson(obj("name" to if (f.status == 422) "ValidationError" else "ApiError",
        "message" to f.message, "code" to f.status, "type" to f.type, "data" to JsonObject(), "errors" to JsonArray()))

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    // ---------------------------------------------------------------- users
    private fun user(email: String?) = col("users").find { it.s("email").equals(email, true) }
    private fun bodyEmail(r: Req) = (r.body.s("email") ?: r.body.o("credentials")?.o("system")?.s("email"))?.trim()?.lowercase()

    private fun issue(email: String) {
        codes[email] = Otp((0 until 6).map { random.nextInt(10) }.joinToString(""), System.currentTimeMillis() + 600_000)
        println("One-time code for $email: ${codes[email]!!.code}") // stands in for the mail
    }

    private fun checkCode(email: String, code: String?) {
        val otp = codes[email] ?: throw Fail(409, "EXPIRED_OTP_CODE")
        if (otp.expires < System.currentTimeMillis()) { codes.remove(email); throw Fail(409, "EXPIRED_OTP_CODE") }
        if (otp.attempts <= 0) throw Fail(409, "NO_ATTEMPTS_LEFT")
        if (otp.code != code) { otp.attempts--; throw Fail(409, if (otp.attempts == 0) "NO_ATTEMPTS_LEFT" else "FAILED_ATTEMPT") }
        codes.remove(email)
    }

    private fun create(r: Req): Any? {
        val email = bodyEmail(r)?.takeIf { it.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) } ?: throw Fail(422, "VALIDATION_ERROR")
        val u = user(email)
        if (u == null) db.a("users").add(obj("_id" to id("u"), "email" to email, "username" to email, "status" to "PENDING", "profile" to JsonObject()))
        r.device?.let { pendingByDevice[it] = email }
        issue(email)
        return null
    }

    private fun sendOtp(r: Req): Any? {
        val email = bodyEmail(r) ?: throw Fail(422, "VALIDATION_ERROR")
        if (user(email) == null) throw Fail(404, "USER_NOT_FOUND", "User $email not found")
        issue(email)
        return null
    }

    private fun login(r: Req): Any {
        val google = r.body.s("type") == "GOOGLE"
        if (!google && r.body.s("type") != "SYSTEM") throw Fail(422, "VALIDATION_ERROR", "Only SYSTEM and GOOGLE sign-in are served here")
        val email = (if (google) googleEmail(r.body.o("credentials")?.o("google")?.s("idToken")) else bodyEmail(r)) ?: throw Fail(422, "VALIDATION_ERROR")
        val u = user(email) ?: throw Fail(404, "USER_NOT_FOUND", "User $email not found")
        if (!google) checkCode(email, r.body.o("credentials")?.o("system")?.s("otp"))
        if (u.s("status") == "PENDING") { r.device?.let { pendingByDevice[it] = email }; throw Fail(422, "INCOMPLETE_REGISTERED") }
        if (u.s("device") != null && r.device != null && u.s("device") != r.device && missions().any { taken(it, email) })
            throw Fail(403, "MISSIONS_IN_PROGRESS")
        return obj("user" to session(u, r.device))
    }

    /** The email claim of a Google ID token (a JWT); without Google's keys its signature is not checked here. */
    private fun googleEmail(token: String?) = token?.split(".")?.getOrNull(1)
        ?.let { runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it))).asJsonObject.s("email") }.getOrNull() }?.lowercase()

    private fun session(u: JsonObject, device: String?): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = u.s("email")!!
        device?.let { u.addProperty("device", it) }
        return obj("_id" to u.s("_id"), "username" to u.s("username"), "email" to u.s("email"), "profile" to u.s("_id"),
            "fullName" to u.s("fullName"), "status" to u.s("status"), "avatar" to u.o("profile")?.s("avatar"), "token" to token)
    }

    private fun register(r: Req): Any? {
        val email = bodyEmail(r) ?: throw Fail(422, "VALIDATION_ERROR")
        val u = user(email) ?: throw Fail(404, "USER_NOT_FOUND", "User $email not found")
        if (u.s("status") != "PENDING") throw Fail(422, "USER_EXISTS")
        checkCode(email, r.body.o("credentials")?.o("system")?.s("otp"))
        u.addProperty("verified", true)
        r.device?.let { pendingByDevice[it] = email }
        return null
    }

    private fun activate(r: Req): Any {
        val email = bodyEmail(r) ?: r.device?.let { pendingByDevice[it] } ?: throw Fail(404, "USER_NOT_FOUND", "No user to activate")
        val u = user(email) ?: throw Fail(404, "USER_NOT_FOUND", "User $email not found")
        if (u.s("status") != "PENDING") throw Fail(422, "INVALID_USER_STATUS_FOR_ACTIVATION")
        r.body.o("credentials")?.o("system")?.s("otp")?.takeIf { !u.b("verified") }?.let { checkCode(email, it); u.addProperty("verified", true) }
        if (!u.b("verified")) throw Fail(422, "INVALID_OTP_STATUS")
        val d = r.body.o("data") ?: JsonObject()
        if (d.s("name").isNullOrBlank() || d.s("lastname").isNullOrBlank()) throw Fail(422, "VALIDATION_ERROR", "name and lastname are required")
        val p = u.o("profile")!!
        for ((k, v) in listOf("firstname" to "name", "lastname" to "lastname", "birthday" to "birthdate", "country" to "country", "state" to "state", "city" to "city", "phones" to "phones"))
            d.get(v)?.let { p.add(k, it) }
        u.addProperty("fullName", "${d.s("name")} ${d.s("lastname")}")
        u.addProperty("status", "IN_TESTING")
        u.add("roles", JsonArray().apply { add(obj("company" to db.s("defaultCompany"), "rol" to db.s("defaultRole"))) })
        return obj("user" to session(u, r.device))
    }

    private fun deleteMe(r: Req): Any? {
        try { checkCode(r.email, r.body.o("credentials")?.o("system")?.s("otp")) } catch (f: Fail) { throw Fail(422, f.type) }
        db.a("users").remove(r.user)
        tokens.values.removeIf { it == r.email }
        missions().filter { taken(it, r.email) }.forEach { it.remove("takenBy"); it.addProperty("state", "AVAILABLE") }
        return null
    }

    private fun logout(r: Req): Any? {
        tokens.values.removeIf { it == r.email }
        r.user.remove("device")
        return null
    }

    private fun relogin(r: Req): Any {
        val creds = r.body.o("user") ?: JsonObject()
        val u = user(creds.s("username") ?: creds.s("user")) ?: throw Fail(404, "USER_NOT_FOUND")
        if (u.s("password") == null || u.s("password") != creds.s("password")) throw Fail(409, "FAILED_ATTEMPT")
        return obj("user" to session(u, r.device), "device" to r.body.get("device"))
    }

    // ---------------------------------------------------------------- profile
    private fun inbox(r: Req) = col("notifications").filter { it.s("user") == r.email }

    private fun notifications(r: Req): Any {
        val page = r.q["page"]?.toIntOrNull() ?: 1
        val size = r.q["pageSize"]?.toIntOrNull() ?: 20
        val all = inbox(r).sortedByDescending { it.s("createdAt") }
        return obj("rows" to paged(all, page - 1, size).map { strip(it, "user") }, "page" to page, "pageSize" to size, "total" to all.size)
    }

    private fun markRead(r: Req): Any {
        val ids = r.body.a("ids").map { it.asString }.toSet()
        val hit = inbox(r).filter { it.s("_id") in ids }
        hit.forEach { it.addProperty("read", r.body.b("read")) }
        return obj("countProcessed" to hit.size)
    }

    private fun me(r: Req): Any {
        val out = r.user.o("profile")!!.deepCopy()
        out.addProperty("_id", r.user.s("_id")); out.addProperty("email", r.email)
        for ((k, v) in listOf("identification" to obj("type" to "DNI", "value" to ""), "vehicleImages" to JsonArray(), "phones" to JsonArray(), "avatar" to ""))
            if (!out.has(k)) out.add(k, tree(v))
        val roles = r.user.a("roles").map { it.asJsonObject }.map { ro ->
            val rol = byId("roles", ro.s("rol"))!!
            obj("company" to byId("companies", ro.s("company")), "corporate" to byId("companies", ro.s("company")), "rol" to rol)
        }
        out.add("rolesByCompany", tree(roles))
        roles.firstOrNull()?.let { out.add("role", it.o("rol")) }
        return out
    }

    private fun updateMe(r: Req): Any? {
        val p = r.user.o("profile")!!
        for ((k, v) in r.body.entrySet()) if (k !in setOf("_id", "email", "rolesByCompany", "role")) p.add(k, v)
        r.body.s("firstname")?.let { r.user.addProperty("fullName", "$it ${r.body.s("lastname") ?: p.s("lastname") ?: ""}".trim()) }
        return null
    }

    private fun additional(r: Req): Any {
        val values = r.user.o("additional") ?: JsonObject()
        return obj("additional" to col("additional").map { a -> a.deepCopy().also { it.add("value", values.get(a.s("id")) ?: JsonNull.INSTANCE) } })
    }

    private fun setAdditional(r: Req): Any? {
        val values = r.user.o("additional") ?: JsonObject().also { r.user.add("additional", it) }
        for (a in r.body.a("additional").map { it.asJsonObject }) {
            if (col("additional").none { it.s("id") == a.s("id") }) throw Fail(422, "VALIDATION_ERROR", "Unknown item ${a.s("id")}")
            values.add(a.s("id"), a.get("value") ?: JsonNull.INSTANCE)
        }
        return null
    }

    private fun saveAccount(r: Req): Any? {
        val method = byId("paymentMethods", r.body.s("paymentMethodId")) ?: throw Fail(403, "ENTITY_NOT_FOUND", "Unknown payment method")
        val given = r.body.a("fields").map { it.asJsonObject }.associate { it.s("name") to it.s("value") }
        method.a("fields").map { it.asJsonObject }.filter { it.b("required") && given[it.s("field")].isNullOrBlank() }
            .firstOrNull()?.let { throw Fail(403, "VALIDATION_ERROR", "${it.s("defaultTitle")} is required") }
        val accounts = r.user.get("accounts")?.asJsonArray ?: JsonArray().also { r.user.add("accounts", it) }
        accounts.add(obj("_id" to id("pa"), "paymentMethod" to method, "fields" to r.body.a("fields"), "status" to "WAITING_APPROVE"))
        return null
    }

    // ---------------------------------------------------------------- generic finders
    private fun find(name: String, body: JsonObject): List<JsonObject> {
        val q = body.o("query") ?: JsonObject()
        val fields = body.a("fields").map { it.asString }
        return col(name).filter { matches(it, q) }.map { d ->
            val out = if (name == "cities") withState(d) else d
            if (fields.isEmpty()) out else obj(*(fields + "_id").map { it to out.get(it) }.toTypedArray())
        }
    }

    /** A Mongo-style filter: equality, $in, $regex, $text (any of its words) and company lists, on dotted paths. */
    private fun matches(doc: JsonObject, q: JsonObject): Boolean = q.entrySet().all { (k, v) ->
        val have = path(doc, if (k == "companies") "company._id" else k)
        when {
            k == "populate" -> true
            k == "\$text" -> (v.asJsonObject.s("\$search") ?: "").split(Regex("[\\s,]+")).let { words ->
                listOf("name", "alias").any { f -> words.any { path(doc, f)?.contains(it, true) == true } } }
            v.isJsonArray -> v.asJsonArray.size() == 0 || v.asJsonArray.any { it.asString == have }
            v.isJsonObject && v.asJsonObject.has("\$in") -> v.asJsonObject.a("\$in").let { l -> l.size() == 0 || l.all { it.asString.isEmpty() } || l.any { it.asString == have } }
            v.isJsonObject -> (v.asJsonObject.s("\$regex") ?: "").let { re ->
                val opts = if (v.asJsonObject.s("\$options")?.contains("i") == true) setOf(RegexOption.IGNORE_CASE) else emptySet()
                re.isEmpty() || have != null && (runCatching { Regex(re, opts).containsMatchIn(have) }.getOrNull() ?: have.contains(re, true))
            }
            v.isJsonNull -> true
            else -> v.asString.isEmpty() && k != "_id" || have == v.asString
        }
    }

    private fun path(doc: JsonObject, p: String): String? {
        var e: JsonElement? = doc
        for (part in p.split(".")) e = if (e != null && e.isJsonObject) e.asJsonObject.get(part) else null
        if (e != null && e.isJsonObject) e = e.asJsonObject.get("_id")
        return if (e != null && e.isJsonPrimitive) e.asString else null
    }

    /** A city with its state and the state's country filled in, as every city reader of the app expects. */
    private fun withState(city: JsonObject) = city.deepCopy().also { out ->
        byId("states", city.s("state"))?.let { st -> out.add("state", st.deepCopy().also { it.add("country", byId("countries", st.s("country"))) }) }
    }

    // ---------------------------------------------------------------- missions
    private val internal = setOf("goals", "assignedTo", "takenBy", "state", "acceptedAt", "declinedBy", "requiredAdditional", "battle", "size", "sentAt")
    private fun missions() = col("missions")
    private fun mission(id: String?) = byId("missions", id) ?: throw Fail(403, "ENTITY_NOT_FOUND", "Mission $id not found")
    private fun taken(m: JsonObject, email: String) = m.s("takenBy") == email && m.s("state") in setOf("IN_PROGRESS", "SENDING")
    private fun point(m: JsonObject) = m.a("locations").firstOrNull()?.asJsonObject?.o("geojson")?.a("coordinates")?.map { it.asDouble }
    private fun open(m: JsonObject) = m.s("state").let { it == null || it == "AVAILABLE" } && m.s("scope") != "TEST"

    private fun metres(lat: Double, lng: Double, m: JsonObject): Double? {
        val c = point(m) ?: return null
        val (p1, p2) = Math.toRadians(lat) to Math.toRadians(c[1])
        val h = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(c[0] - lng) / 2).pow(2)
        return 2 * 6371000 * asin(sqrt(h))
    }

    private fun here(o: JsonObject?): Pair<Double, Double>? {
        val g = o?.o("geojson") ?: o ?: return null
        val lat = g.get("latitude") ?: g.get("lat"); val lng = g.get("longitude") ?: g.get("lng")
        return if (lat == null || lng == null || lat.isJsonNull || lng.isJsonNull) null else lat.asDouble to lng.asDouble
    }

    private fun battleOf(m: JsonObject) = byId("battles", m.s("battle"))
    private fun questOf(m: JsonObject) = battleOf(m)?.let { byId("quests", it.s("quest")) }

    private fun missionOut(m: JsonObject, r: Req, dist: Double? = null): JsonObject {
        val out = JsonObject()
        for ((k, v) in m.entrySet()) if (k !in internal) out.add(k, v.deepCopy())
        val assigned = m.s("assignedTo") != null
        battleOf(m)?.let { b -> out.add("battle", obj("_id" to b.s("_id"), "name" to b.s("name"), "startsAt" to b.s("startsAt"), "endsAt" to b.s("endsAt"), "questId" to b.s("quest"), "showLegalInfo" to b.b("showLegalInfo"))) }
        questOf(m)?.let { q -> out.add("quest", obj("name" to q.s("name"))); out.add("company", byId("companies", q.s("company"))) }
        out.addProperty("goalcount", m.a("goals").count { it.asJsonObject.s("type") != "GROUP" })
        out.addProperty("local_status", 0)
        out.addProperty("category", if (assigned) 9 else 6)
        out.addProperty("isAssigned", assigned)
        out.addProperty("expirationDate", m.s("endDate"))
        if (taken(m, r.email)) out.addProperty("dueDate", dueDate(m))
        (dist ?: here(r.body)?.let { metres(it.first, it.second, m) })?.let { out.add("dist", obj("calculated" to it)) }
        return out
    }

    private fun dueDate(m: JsonObject): String {
        val end = date(m.s("endDate"))
        val hours = m.get("availableTime")?.asInt ?: return iso(end)
        val due = Date(date(m.s("acceptedAt") ?: iso(Date())).time + hours * 3_600_000L)
        return iso(if (due.before(end)) due else end)
    }

    private fun availables(r: Req): Any {
        val (lat, lng) = here(r.body) ?: throw Fail(422, "VALIDATION_ERROR", "geojson is required")
        val range = r.body.n("range", 300_000.0)
        val name = r.body.o("query")?.s("name")
        val now = Date()
        var list = missions().filter { open(it) && it.s("assignedTo") == null && date(it.s("endDate")).after(now) }
            .mapNotNull { m -> metres(lat, lng, m)?.takeIf { it <= range }?.let { m to it } }
            .filter { (m, _) -> name.isNullOrBlank() || listOf("name", "alias").any { m.s(it)?.contains(name, true) == true } }
        list = if (r.body.s("sort") == "EXPIRATION") list.sortedBy { date(it.first.s("endDate")) } else list.sortedBy { it.second }
        val size = r.body.n("pageSize", 20.0).toInt()
        return obj("rows" to paged(list, r.body.n("page", 1.0).toInt() - 1, size).map { missionOut(it.first, r, it.second) }, "total" to list.size)
    }

    private fun mine(r: Req) = missions().filter { open(it) && it.s("assignedTo") == r.email }

    private fun assigned(r: Req): Any =
        paged(mine(r), r.body.n("page", 1.0).toInt() - 1, r.body.n("pageSize", 50.0).toInt()).map { missionOut(it, r) }

    private fun map(r: Req): Any {
        val (lat, lng) = here(r.body) ?: throw Fail(422, "VALIDATION_ERROR", "geojson is required")
        val range = r.body.n("range", 300_000.0)
        return (missions().filter { open(it) && it.s("assignedTo") == null && date(it.s("endDate")).after(Date()) } + mine(r))
            .filter { (metres(lat, lng, it) ?: Double.MAX_VALUE) <= range }.map { m ->
                val loc = m.a("locations").first().asJsonObject
                obj("_id" to m.s("_id"), "name" to m.s("name"), "address" to loc.s("address"), "isAssigned" to (m.s("assignedTo") != null),
                    "type" to m.s("type"), "geojson" to loc.o("geojson")!!.a("coordinates"), "financial" to m.get("financial"))
            }
    }

    private fun can(r: Req, action: String) = r.user.a("roles").any { ro ->
        byId("roles", ro.asJsonObject.s("rol"))?.a("actions")?.any { it.asJsonObject.s("name") == action } == true
    }

    /** Checks in the order the server reports them; [strict] also refuses a mission the user already holds. */
    private fun validate(r: Req, m: JsonObject, strict: Boolean) {
        val assigned = m.s("assignedTo") != null
        if (!can(r, if (assigned) "MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT" else "MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT")) throw Fail(403, "NOT_ALLOWED")
        if (taken(m, r.email)) { if (strict) throw Fail(403, "MISSION_ALREADY_IN_PROGRESS") else return }
        if (m.s("state") == "DONE") throw Fail(403, "MISSION_HAS_FINISHED")
        if (!open(m)) throw Fail(403, "INVALID_STATUS")
        if (assigned && m.s("assignedTo") != r.email) throw Fail(403, "USER_UNAUTHORIZED", "The mission is assigned to another user")
        val now = Date()
        if (date(m.s("startDate"), 0).after(now)) throw Fail(403, "MISSION_NOT_STARTED")
        if (date(m.s("endDate")).before(now)) throw Fail(403, "MISSION_EXPIRED")
        if (r.user.s("status") != "ACTIVE") throw Fail(403, "PENDING_TEST_MISSION")
        val extra = r.user.o("additional")
        if (m.a("requiredAdditional").any { extra?.get(it.asString)?.let { v -> v.isJsonPrimitive && v.asBoolean } != true }) throw Fail(403, "PENDING_PROFILE_ADDITIONAL_DATA")
        m.o("availability")?.takeIf { it.b("enabled") }?.let { av ->
            val cal = Calendar.getInstance()
            val day = (cal.get(Calendar.DAY_OF_WEEK) - 1).toString() // the app's day numbers, 0 = Sunday
            if (av.a("days").size() > 0 && av.a("days").none { it.asString == day }) throw Fail(403, "MISSION_ACCEPT_ERROR_UNAVAILABLE_WEEK_DAY")
            val hm = SimpleDateFormat("HH:mm").format(cal.time)
            val t = av.o("times")
            if (t != null && (hm < (t.s("start") ?: "00:00") || hm > (t.s("end") ?: "23:59"))) throw Fail(403, "MISSION_ACCEPT_ERROR_UNAVAILABLE_DAYTIME")
        }
        m.o("GPSRequired")?.takeIf { it.b("active") && it.has("startMissionDistance") }?.let { g ->
            val at = here(r.body) ?: throw Fail(403, "INVALID_DISTANCE")
            if ((metres(at.first, at.second, m) ?: 0.0) > g.n("startMissionDistance")) throw Fail(403, "INVALID_DISTANCE")
        }
        val places = m.a("locations").map { it.asJsonObject }
        // a location may limit how many of its missions one user holds; a mystery shopper is not sent where he trained or inspected
        places.forEach { l -> if (l.has("userLimit") && missions().count { taken(it, r.email) && it.a("locations").any { x -> x.asJsonObject.s("id") == l.s("id") } } >= l.n("userLimit")) throw Fail(403, "LOCATION_LIMIT_REACHED") }
        if (m.s("type") == "MYSTERY_SHOPPER" && r.user.a("trainedLocations").any { t -> places.any { it.s("id") == t.asString } }) throw Fail(403, "MYSTERY_RESTRICTION_BY_TRAINING_OR_INSPECTION")
        if (missions().count { taken(it, r.email) } >= r.user.n("inProgressLimit", 5.0)) throw Fail(403, "IN_PROGRESS_LIMIT_REACHED")
    }

    private fun accept(r: Req): JsonObject {
        val m = mission(r.q["missionID"])
        validate(r, m, false)
        if (!taken(m, r.email)) {
            m.addProperty("takenBy", r.email); m.addProperty("state", "IN_PROGRESS"); m.addProperty("acceptedAt", iso(Date()))
        }
        return m
    }

    private fun decline(r: Req): Any? {
        val m = mission(r.body.s("missionID"))
        if (m.s("assignedTo") != r.email || !open(m)) throw Fail(403, "INVALID_STATUS")
        m.remove("assignedTo")
        m.a("declinedBy").also { m.add("declinedBy", it) }.add(r.email)
        return null
    }

    private fun inProgress(r: Req): Any =
        paged(missions().filter { taken(it, r.email) }, r.body.n("page", 1.0).toInt() - 1, r.body.n("pageSize", 50.0).toInt()).map { missionOut(it, r) }

    private fun held(r: Req, id: String?) = mission(id).also { if (!taken(it, r.email)) throw Fail(403, "INVALID_STATUS") }

    private fun sendStart(r: Req): Any {
        val m = held(r, r.body.s("missionID"))
        m.addProperty("state", "SENDING"); m.add("size", r.body.get("size")); m.addProperty("sentAt", iso(Date()))
        return obj("ok" to true, "missionID" to m.s("_id"), "status" to "SENDING")
    }

    private fun sendStop(r: Req): Any? {
        held(r, r.q["missionID"]).addProperty("state", "IN_PROGRESS")
        return null
    }

    private fun complete(r: Req): Any? {
        val m = held(r, r.body.s("missionID"))
        report(r, m, "VALIDATION_PENDING")
        m.addProperty("state", "DONE")
        db.a("notifications").add(obj("_id" to id("n"), "user" to r.email, "createdAt" to iso(Date()), "title" to "Mission received",
            "message" to "${m.s("name")} was sent for review", "type" to "SUCCESS", "section" to "HISTORY", "read" to false, "actions" to JsonArray()))
        return null
    }

    private fun report(r: Req, m: JsonObject, status: String) {
        val ids = m.a("goals").map { it.asJsonObject.s("_id") }.toSet()
        val goals = r.body.a("goals").map { it.asJsonObject }
        goals.firstOrNull { it.s("_id") !in ids }?.let { throw Fail(422, "VALIDATION_ERROR", "Goal ${it.s("_id")} is not in the mission") }
        val sent = goals.mapNotNull { it.s("_id") }.toSet()
        m.a("goals").map { it.asJsonObject }.firstOrNull { it.b("mandatory") && it.s("type") != "GROUP" && it.s("_id") !in sent }
            ?.let { throw Fail(422, "VALIDATION_ERROR", "Mandatory goal ${it.s("_id")} is missing") }
        val now = iso(Date())
        db.a("reports").add(obj("_id" to id("mr"), "mission" to m.s("_id"), "user" to r.email, "status" to status, "action" to "INPUT",
            "completedAt" to now, "actionCompletedAt" to now, "goals" to tree(goals), "sentMode" to r.body.get("sentMode"), "rangeInOut" to r.body.get("rangeInOut")))
    }

    private fun missionInfo(r: Req): Any? {
        mission(r.body.s("missionId"))
        db.a("missionStates").also { db.add("missionStates", it) }.add(r.body.deepCopy().also { it.addProperty("user", r.email); it.addProperty("at", iso(Date())) })
        return null
    }

    private fun testMission(r: Req): Any {
        if (r.user.s("status") == "ACTIVE") throw Fail(404, "ENTITY_NOT_FOUND", "No test mission pending")
        val m = missions().firstOrNull { it.s("scope") == "TEST" } ?: throw Fail(404, "ENTITY_NOT_FOUND", "No test mission")
        return obj("mission" to missionOut(m, r), "items" to m.a("goals"))
    }

    private fun completeTest(r: Req): Any? {
        val m = mission(r.body.s("missionID"))
        if (m.s("scope") != "TEST" || r.user.s("status") == "ACTIVE") throw Fail(422, "INVALID_STATUS")
        report(r, m, "COMPLETED")
        r.user.addProperty("status", "ACTIVE")
        db.a("mobileNotifications").add(obj("_id" to id("mn"), "for" to r.email, "missionId" to m.s("_id"), "type" to "USER_UPDATED",
            "sendTo" to obj("_id" to r.user.s("_id"), "email" to r.email), "user" to obj("_id" to r.user.s("_id"), "status" to "ACTIVE")))
        return null
    }

    private fun deviceNotifications(r: Req): Any = col("mobileNotifications")
        .filter { !it.b("received") && it.s("for") == r.email && (it.s("deviceId") ?: r.q["deviceId"]) == r.q["deviceId"] }
        .map { n -> strip(n, "for", "received").also { it.addProperty("deviceId", r.q["deviceId"]) } }

    private fun markReceived(r: Req): Any? {
        val n = col("mobileNotifications").find { it.s("_id") == r.body.s("_id") && it.s("for") == r.email } ?: throw Fail(404, "ENTITY_NOT_FOUND")
        n.addProperty("received", true); n.add("success", r.body.get("success")); n.add("description", r.body.get("description"))
        return null
    }

    // ---------------------------------------------------------------- results and desk
    private fun reportOf(m: JsonObject) = col("reports").lastOrNull { it.s("mission") == m.s("_id") }

    /** Score of each non-group goal of [m]: 1 when the report (the last one unless given) holds an execution that applies and has data. */
    private fun scores(m: JsonObject, report: JsonObject? = reportOf(m)): Map<String, Double>? {
        val rep = report ?: return null
        val ex = rep.a("goals").map { it.asJsonObject }.associate { it.s("_id") to it.o("execution") }
        return m.a("goals").map { it.asJsonObject }.filter { it.s("type") != "GROUP" }.associate { g ->
            val e = ex[g.s("_id")]
            g.s("_id")!! to if (e != null && e.get("applies")?.asBoolean != false && e.get("data")?.isJsonNull == false) 1.0 else 0.0
        }
    }

    private fun effectiveness(ms: List<JsonObject>): Double? {
        val all = ms.mapNotNull { scores(it) }.flatMap { it.values }
        return if (all.isEmpty()) null else 100.0 * all.sum() / all.size
    }

    private fun status(m: JsonObject) = when {
        reportOf(m)?.let { r -> scores(m)!!.values.all { it == 0.0 } && r.a("goals").size() > 0 } == true -> "NOT_APPLY"
        m.s("state") == "DONE" -> "COMPLETED"
        m.s("state") in setOf("IN_PROGRESS", "SENDING") -> "IN_PROGRESS"
        else -> "PUBLISHED"
    }

    private fun rollup(ms: List<JsonObject>) = ms.map { status(it) }.let { s ->
        if (s.isNotEmpty() && s.all { it == "COMPLETED" || it == "NOT_APPLY" }) "COMPLETED" else if (s.any { it != "PUBLISHED" }) "IN_PROGRESS" else "PUBLISHED"
    }

    /** Missions of the seed that fall under every non-empty key of [match] (quest, battle, location, mission). */
    private fun scope(match: JsonObject) = missions().filter { m ->
        match.entrySet().all { (k, v) ->
            val want = if (v.isJsonArray) v.asJsonArray.map { it.asString } else if (v.isJsonPrimitive) listOf(v.asString) else emptyList()
            val have = when (k) {
                "quest" -> questOf(m)?.s("_id"); "battle" -> m.s("battle"); "mission" -> m.s("_id")
                "location" -> m.a("locations").firstOrNull()?.asJsonObject?.s("id"); else -> null
            }
            want.all { it.isEmpty() } || k !in setOf("quest", "battle", "mission", "location") || have in want
        }
    }

    private fun questHead(q: JsonObject) = obj("_id" to q.s("_id"), "name" to q.s("name"), "questtype" to byId("questTypes", q.s("questtype")))

    private fun row(section: String, r: Req, q: JsonObject, b: JsonObject?, m: JsonObject?): JsonObject {
        val ms = if (m != null) listOf(m) else scope(obj((if (b != null) "battle" else "quest") to (b ?: q).s("_id")))
        val battles = col("battles").filter { it.s("quest") == q.s("_id") }
        val loc = m?.a("locations")?.firstOrNull()?.asJsonObject
        val id = (m ?: b ?: q).s("_id")
        val pinned = r.user.a("pins").any { p -> p.asJsonObject.let { it.s("level") == section && it.s("id") == id } }
        return obj("_id" to id, "company" to byId("companies", q.s("company")), "name" to (loc?.s("name") ?: (b ?: q).s("name")), "status" to if (m != null) status(m) else rollup(ms),
            "effectiveness" to effectiveness(ms), "quest" to questHead(q), "goalsPerLocation" to (ms.firstOrNull()?.a("goals")?.count { it.asJsonObject.s("type") != "GROUP" } ?: 0),
            "locationsPerBattle" to if (b != null || m != null) scope(obj("battle" to (b ?: battleOf(m!!))!!.s("_id"))).size else scope(obj("quest" to q.s("_id"))).size / maxOf(battles.size, 1),
            "repetitionsPerQuest" to battles.size, "section" to section, "rangeZone" to q.get("rangeZone"), "salesFormats" to q.a("salesFormats"),
            "allowReportXLS" to q.b("allowReportXLS"), "allowReportPDF" to q.b("allowReportPDF"), "pinned" to pinned,
            "battle" to (b ?: m?.let { battleOf(it) })?.let { obj("_id" to it.s("_id"), "name" to it.s("name")) },
            "location" to loc?.let { obj("_id" to it.s("id"), "name" to it.s("name")) })
    }

    private fun myQuests(r: Req): List<JsonObject> {
        val companies = r.user.a("roles").map { it.asJsonObject.s("company") }.toSet()
        return col("quests").filter { it.s("company") in companies }
    }

    private fun rows(r: Req, level: String, match: JsonObject): List<JsonObject> {
        val quests = myQuests(r)
        return when (level) {
            "quests" -> quests.map { row("QUEST", r, it, null, null) }
            "battles" -> col("battles").mapNotNull { b -> quests.find { it.s("_id") == b.s("quest") }?.let { row("BATTLE", r, it, b, null) } }
            else -> missions().filter { it.s("scope") != "TEST" }.mapNotNull { m -> questOf(m)?.takeIf { q -> quests.any { it.s("_id") == q.s("_id") } }?.let { row("LOCATION", r, it, battleOf(m), m) } }
        }.filter { row -> match.entrySet().all { (k, v) -> k !in setOf("quest", "battle") || matches(row, obj("$k._id" to v)) } }
    }

    private fun deskCards(r: Req, level: String): Any {
        if (!can(r, "DESK_VIEW")) throw Fail(403, "NOT_ALLOWED")
        val matched = rows(r, level, r.body.o("match") ?: JsonObject())
        val all = matched.filter { matches(it, r.body.o("cardsFilters") ?: JsonObject()) }
        val sort = r.body.s("sort") ?: ""
        val sorted = if (sort.isBlank()) all else all.sortedBy { path(it, sort.removePrefix("-")) ?: "" }.let { if (sort.startsWith("-")) it.reversed() else it }
        val size = r.body.n("pageSize", 20.0).toInt()
        val out = obj("page" to r.body.n("page", 1.0).toInt(), "pageSize" to size, "rows" to paged(sorted, r.body.n("current").toInt(), size), "total" to all.size)
        if (level == "missionreports") out.add("counts", obj(*listOf("PUBLISHED", "IN_PROGRESS", "COMPLETED", "NOT_APPLY").map { s -> s to matched.count { it.s("status") == s } }.toTypedArray()))
        return out
    }

    private fun pin(r: Req, on: Boolean): Any {
        val m = r.body.o("match") ?: JsonObject()
        val (section, id) = when (r.body.s("level")) {
            "quests" -> "QUEST" to m.a("quest").firstOrNull()?.asString
            "battles" -> "BATTLE" to m.a("battle").firstOrNull()?.asString
            else -> "LOCATION" to scope(obj("battle" to m.a("battle"), "location" to m.a("location"))).firstOrNull()?.s("_id")
        }
        if (id == null || rows(r, mapOf("QUEST" to "quests", "BATTLE" to "battles").getOrDefault(section, "missionreports"), JsonObject()).none { it.s("_id") == id })
            throw Fail(404, "ENTITY_NOT_FOUND", "Nothing to pin")
        val pins = r.user.get("pins")?.asJsonArray ?: JsonArray().also { r.user.add("pins", it) }
        pins.removeAll { it.asJsonObject.s("id") == id && it.asJsonObject.s("level") == section }
        if (on) pins.add(obj("level" to section, "id" to id))
        return obj("ok" to true, "pinned" to on, "total" to pins.size())
    }

    private fun dashboard(r: Req): Any = r.user.a("pins").mapNotNull { p ->
        val section = p.asJsonObject.s("level")!!
        val row = rows(r, mapOf("QUEST" to "quests", "BATTLE" to "battles").getOrDefault(section, "missionreports"), JsonObject()).find { it.s("_id") == p.asJsonObject.s("id") }
        row?.also { d ->
            val ms = scope(obj(section.lowercase().replace("location", "mission") to d.s("_id")))
            d.add("missionsAmmount", obj("total" to ms.size, "completed" to ms.count { it.s("state") == "DONE" }))
            d.addProperty("kind", section.lowercase())
            d.add("match", obj("quest" to listOf(d.o("quest")!!.s("_id")), "battle" to listOfNotNull(d.o("battle")?.s("_id"))))
            d.add("chart", obj("_id" to d.s("_id"), "name" to d.s("name"), "missionId" to ms.firstOrNull()?.s("_id"), "quest" to d.o("quest")!!.s("_id"),
                "chartType" to "effectiveness", "loading" to false, "groups" to groups(ms).onEach { it.add("effectivenessParent", d.get("effectiveness")) }))
        }
    }

    /** Group results over the reports of [ms], matched across missions by group and goal name. */
    private fun groups(ms: List<JsonObject>): List<JsonObject> {
        val acc = LinkedHashMap<String, JsonObject>()
        for (m in ms) {
            val sc = scores(m) ?: continue
            val goals = m.a("goals").map { it.asJsonObject }
            goals.filter { it.s("type") == "GROUP" }.forEachIndexed { i, g ->
                val gr = acc.getOrPut(g.s("name")!!) { obj("_id" to g.s("_id"), "battleId" to m.s("battle"), "name" to g.s("name"), "order" to i, "applies" to true,
                    "score" to 0.0, "maxPossibleScore" to 0.0, "count" to 0, "goals" to JsonArray()) }
                gr.addProperty("count", gr.n("count").toInt() + 1)
                goals.filter { it.s("parent") == g.s("_id") }.forEachIndexed { j, goal ->
                    val s = sc[goal.s("_id")] ?: 0.0
                    val gl = gr.a("goals").map { it.asJsonObject }.find { it.s("name") == goal.s("name") }
                        ?: obj("name" to goal.s("name"), "key" to goal.s("type"), "mixins" to JsonArray(), "score" to 0.0, "maxPossibleScore" to 0.0, "order" to j).also { gr.a("goals").add(it) }
                    for (o in listOf(gl, gr)) { o.addProperty("score", o.n("score") + s); o.addProperty("maxPossibleScore", o.n("maxPossibleScore") + 1) }
                }
            }
        }
        return acc.values.onEach { g -> (g.a("goals").map { it.asJsonObject } + g).forEach { it.addProperty("effectiveness", 100 * it.n("score") / maxOf(it.n("maxPossibleScore"), 1.0)) } }.toList()
    }

    private fun results(r: Req): Any {
        val level = r.body.o("level") ?: JsonObject()
        val match = (r.body.o("match") ?: JsonObject()).deepCopy()
        val id = level.s("_id")
        val ms = scope(match).filter { m -> id == null || id in listOf(m.s("_id"), m.s("battle"), questOf(m)?.s("_id"), m.a("locations").firstOrNull()?.asJsonObject?.s("id")) }
            .filter { m -> level.s("battleId").isNullOrEmpty() || m.s("battle") == level.s("battleId") }
        val q = ms.firstNotNullOfOrNull { questOf(it) } ?: throw Fail(404, "ENTITY_NOT_FOUND", "No results")
        val gs = groups(ms)
        return obj("_id" to (id ?: q.s("_id")), "quest" to questHead(q), "company" to byId("companies", q.s("company")), "name" to (level.s("name") ?: q.s("name")),
            "status" to rollup(ms), "repetitionsPerQuest" to col("battles").count { it.s("quest") == q.s("_id") }, "goalsPerLocation" to gs.sumOf { it.a("goals").size() },
            "locationsPerBattle" to ms.size, "section" to if (level.has("battleId")) "LOCATION" else "BATTLE", "rangeZone" to q.get("rangeZone"),
            "allowReportXLS" to q.b("allowReportXLS"), "allowReportPDF" to q.b("allowReportPDF"), "groups" to gs,
            "effectiveness" to (effectiveness(ms) ?: 0.0), "maxPossibleScore" to gs.sumOf { it.n("maxPossibleScore") })
    }

    /** The series of [chartType] over the reported missions the match names, as bars: effectiveness per group, evolution per
     *  repetition (up to the one under "battle._id"), evolutionTM each report in the order they came, locationsValues per location. */
    private fun charts(r: Req): Any {
        val match = (r.body.o("match") ?: JsonObject()).deepCopy()
        if (r.body.s("chartType") == "missionThresholds") return myQuests(r).filter { matches(it, obj("_id" to (match.get("quest") ?: r.body.get("entityId")))) }.map { q ->
            val z = q.o("rangeZone")!!
            obj("_id" to q.s("_id"), "highThreshold" to 100, "mediumThreshold" to z.get("maxValue"), "lowThreshold" to z.get("minValue"))
        }
        r.body.s("entityId")?.let { e -> if (!match.has("mission") && missions().any { it.s("_id") == e }) match.addProperty("mission", e) }
        val upTo = match.o("battle._id")?.s("\$lte")
        val ms = scope(match).filter { reportOf(it) != null && (upTo == null || it.s("battle")!! <= upTo) }
        val bars = when (r.body.s("chartType")) {
            "evolution" -> ms.sortedBy { it.s("battle") }.groupBy { it.s("battle") }.map { (b, bms) -> obj("_id" to b, "name" to byId("battles", b)?.s("name"), "effectiveness" to effectiveness(bms)) }
            "evolutionTM" -> ms.flatMap { m -> col("reports").filter { it.s("mission") == m.s("_id") }.map { it to m } }.sortedBy { it.first.s("completedAt") }
                .map { (rep, m) -> obj("_id" to rep.s("_id"), "name" to m.s("name"), "effectiveness" to 100 * scores(m, rep)!!.values.average()) }
            "locationsValues" -> ms.map { m -> m.a("locations").first().asJsonObject.let { obj("_id" to it.s("id"), "name" to it.s("name"), "effectiveness" to effectiveness(listOf(m))) } }
            else -> groups(ms)
        }.onEachIndexed { i, b -> b.addProperty("order", i); b.addProperty("applies", true) }
        return if (ms.isEmpty()) emptyList() else listOf(obj("_id" to r.body.s("entityId"), "missionId" to ms.first().s("_id"), "quest" to questOf(ms.first())?.s("_id"), "groups" to bars))
    }

    private fun export(r: Req, kind: String): Any {
        if (!can(r, if (kind == "pdf") "EXPORT_PDF" else "EXPORT_XLS")) throw Fail(403, "NOT_ALLOWED")
        val match = r.body.o("match") ?: JsonObject()
        val ms = scope(match).filter { m -> questOf(m)?.let { q -> myQuests(r).any { it.s("_id") == q.s("_id") } } == true }
        if (ms.isEmpty()) throw Fail(404, "ENTITY_NOT_FOUND", "Nothing to export")
        val lines = listOf("Quest;Battle;Location;Mission;Status;Effectiveness") + ms.map { m ->
            listOf(questOf(m)?.s("name"), battleOf(m)?.s("name"), m.a("locations").firstOrNull()?.asJsonObject?.s("name"), m.s("name"), status(m),
                effectiveness(listOf(m))?.let { String.format(Locale.US, "%.1f", it) } ?: "").joinToString(";") { it ?: "" }
        }
        val name = "report_" + (listOf("mission", "battle", "quest").firstNotNullOfOrNull { k -> match.s(k)?.takeIf { it.isNotEmpty() } } ?: "all")
        val bytes = if (kind == "pdf") pdf(lines) else lines.joinToString("\r\n").toByteArray(Charsets.UTF_8)
        return obj("ok" to "true", "fileName" to name, "content" to Base64.getEncoder().encodeToString(bytes),
            "mimeType" to if (kind == "pdf") "application/pdf" else "application/vnd.ms-excel")
    }

    /** A one-page PDF 1.4 with the lines in Helvetica, objects and cross-reference table written by hand. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.take(60).joinToString(" ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" }
        val stream = "BT /F1 9 Tf 12 TL 36 806 Td $text ET"
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length ${stream.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$stream\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun history(r: Req): Any {
        val status = r.body.a("status").map { it.asString }
        val name = r.body.o("query")?.s("name")
        val all = col("reports").filter { it.s("user") == r.email && (status.isEmpty() || it.s("status") in status) && (r.body.s("action") == null || it.s("action") == r.body.s("action")) }
            .map { it to byId("missions", it.s("mission"))!! }
            .filter { (_, m) -> name.isNullOrBlank() || m.s("name")!!.contains(name, true) }.sortedByDescending { it.first.s("completedAt") }
        val size = r.body.n("pageSize", 20.0).toInt()
        val rows = paged(all, r.body.n("page").toInt(), size).map { (rep, m) ->
            obj("_id" to rep.s("_id"), "name" to m.s("name"), "alias" to m.s("alias"), "actionCompletedAt" to rep.s("actionCompletedAt"),
                "completedAt" to rep.s("completedAt"), "type" to m.s("type"), "statusMessage" to rep.s("statusMessage"),
                "successfullyTransferred" to (rep.s("status") == "COMPLETED"), "quality" to effectiveness(listOf(m)), "financial" to m.get("financial"),
                "payment" to if (rep.s("status") == "COMPLETED") m.get("financial") else null, "action" to rep.s("action"))
        }
        return obj("rows" to rows, "total" to all.size, "page" to r.body.n("page").toInt(), "pageSize" to size)
    }

    private fun goalsDetail(r: Req): Any {
        val rep = col("reports").find { it.s("_id") == r.body.s("_id") && it.s("user") == r.email } ?: throw Fail(404, "ENTITY_NOT_FOUND", "Report not found")
        val m = byId("missions", rep.s("mission"))!!
        val goals = m.a("goals").map { it.asJsonObject }
        val sc = scores(m) ?: emptyMap()
        val penalties = rep.o("penalties") ?: JsonObject()
        return goals.filter { it.s("type") != "GROUP" && (penalties.has(it.s("_id")) || sc[it.s("_id")] == 0.0) }.map { g ->
            obj("goalType" to g.s("type"), "goalName" to g.s("name"), "groupName" to (goals.find { it.s("_id") == g.s("parent") }?.s("name") ?: ""),
                "penaltyMessage" to (penalties.s(g.s("_id")!!) ?: "Goal not executed or not applicable"))
        }
    }

    // ---------------------------------------------------------------- Cloudinary upload API
    /** POST /v1_1/<cloud>/<resource_type>/upload, multipart, optionally in Content-Range chunks. */
    private fun upload(ex: HttpExchange, path: String) {
        val parts = path.split("/")
        val raw = ex.requestBody.readBytes()
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        // Only the upload action is served; Cloudinary's other actions under the same
        // /v1_1/<cloud>/<resource_type>/ prefix, such as destroy, get a 404 here.
        if (ex.requestMethod != "POST" || parts.size < 5 || parts[4] != "upload" || boundary.isNullOrEmpty())
            return send(ex, 404, """{"error":{"message":"Unsupported request"}}""".toByteArray(), "application/json")
        val fields = HashMap<String, String>()
        var file: ByteArray? = null
        var fileName = "file"
        for (part in String(raw, Charsets.ISO_8859_1).split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            if (name == "file") {
                file = value.toByteArray(Charsets.ISO_8859_1)
                fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: fileName
            } else fields[name] = String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
        val result = synchronized(this) {
            // Any non-empty signature is enough here: it is never checked against an API secret,
            // and no api_key or timestamp is needed, whereas Cloudinary requires and verifies all
            // of them for a signed upload.
            if (fields["upload_preset"].isNullOrEmpty() && fields["signature"].isNullOrEmpty()) return@synchronized null
            // A request with no file part stores an empty asset here, whereas Cloudinary refuses
            // it for the missing file parameter.
            var bytes = file ?: ByteArray(0)
            val range = Regex("bytes (\\d+)-(\\d+)/(\\d+)").find(ex.requestHeaders.getFirst("Content-Range") ?: "")
            if (range != null) {
                val key = ex.requestHeaders.getFirst("X-Unique-Upload-Id") ?: "single"
                bytes = (chunks.remove(key) ?: ByteArray(0)) + bytes
                val (_, end, total) = range.destructured
                if (end.toLong() + 1 < total.toLong()) { chunks[key] = bytes; return@synchronized obj("done" to false, "bytes" to bytes.size) }
            }
            // The format is taken from the file name's extension, falling back to jpg or mp4 by
            // resource type, and the bytes are never examined; Cloudinary detects the format from
            // the content and rejects a file it cannot read as that resource type.
            val format = fileName.substringAfterLast('.', "").lowercase().ifEmpty { if (parts[3] == "video") "mp4" else "jpg" }
            val publicId = fields["public_id"]?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().replace("-", "").take(20)
            val version = System.currentTimeMillis() / 1000
            val urlPath = "/res.cloudinary.com/${parts[2]}/${parts[3]}/upload/v$version/$publicId.$format"
            uploads[urlPath] = bytes
            // Both url and secure_url are plain http on loopback, whereas Cloudinary returns an
            // http and an https address on res.cloudinary.com.
            val url = "http://127.0.0.1:$port$urlPath"
            // The reply lacks fields that Cloudinary's upload result carries, such as signature
            // and, for images, width and height.
            obj("public_id" to publicId, "version" to version, "format" to format, "resource_type" to parts[3], "type" to "upload",
                "created_at" to iso(Date()), "bytes" to bytes.size, "tags" to (fields["tags"]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList<String>()),
                "original_filename" to fileName.substringBeforeLast('.'), "url" to url, "secure_url" to url)
        }
        if (result == null) send(ex, 400, """{"error":{"message":"Upload preset must be specified when using unsigned upload"}}""".toByteArray(), "application/json")
        else send(ex, 200, gson.toJson(result).toByteArray(), "application/json")
    }

    // ---------------------------------------------------------------- JSON helpers
    private fun id(prefix: String) = "$prefix${System.currentTimeMillis().toString(36)}${++seq}"
    private fun col(name: String): List<JsonObject> = db.a(name).also { if (!db.has(name)) db.add(name, it) }.map { it.asJsonObject }
    private fun byId(name: String, id: String?) = col(name).find { it.s("_id") == id }
    private fun strip(o: JsonObject, vararg keys: String) = o.deepCopy().also { c -> keys.forEach { c.remove(it) } }
    private fun <T> paged(list: List<T>, page: Int, size: Int) = list.drop(maxOf(page, 0) * maxOf(size, 1)).take(maxOf(size, 1))
    private fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, tree(v)) } }
    private fun tree(v: Any?): JsonElement = when (v) {
        null, Unit -> JsonNull.INSTANCE
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is Iterable<*> -> JsonArray().apply { v.forEach { add(tree(it)) } }
        else -> gson.toJsonTree(v)
    }

    companion object {
        private fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
        private fun JsonObject.o(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
        private fun JsonObject.a(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        private fun JsonObject.b(k: String): Boolean = get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        private fun JsonObject.n(k: String, d: Double = 0.0): Double = s(k)?.toDoubleOrNull() ?: d

        private fun fmt() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        fun iso(d: Date): String = fmt().format(d)
        fun parseIso(s: String): Long = java.time.OffsetDateTime.parse(s).toInstant().toEpochMilli()
        fun date(s: String?, default: Long = Long.MAX_VALUE / 2): Date = s?.let { runCatching { fmt().parse(it) }.getOrNull() } ?: Date(default)

        /** seed.json from -Dbackend.seed, the class path beside this class, or the source tree. */
        fun loadSeed(): String = System.getProperty("backend.seed")?.let { File(it).readText() }
            ?: Backend::class.java.getResourceAsStream("seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: File("stubs/backend/elterel/ciom/backend/seed.json").readText()

        @JvmStatic fun main(args: Array<String>) {
            val port = Backend().start(args.firstOrNull()?.toInt() ?: Integer.getInteger("backend.port", 8080))
            println("Backend stand-in on http://127.0.0.1:$port/ (Cloudinary upload_prefix http://127.0.0.1:$port)")
        }
    }
}
