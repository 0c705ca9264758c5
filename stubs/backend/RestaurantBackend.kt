// STAND-IN for the restaurant's own backend server (see the class comment below).
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * STAND-IN for the restaurant's own backend, which can't be had here: a small working replacement on 127.0.0.1.
 * Every call is `POST /api/v3/<path>` with a JSON body and answers `{code, msg, data}`: 20000 success, 40001 a token
 * it doesn't know (session expired), other codes business errors. The shop, accounts, menus, allergens, terminals,
 * printers and the kiosk setting come from one data file (data/backend.json); carts, orders, bills and trades are
 * kept in memory. Files under data/files are served as static files (images, video) at `/<name>`, an image's size
 * variant `/<name>_400-.<ext>` or `_800-` as the image scaled to that width. The same server is the Epson fiscal
 * printer stand-in's address ([fiscalPrinter]).
 */
class RestaurantBackend(dataDir: File, port: Int = 0) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val files = File(dataDir, "files")
    private val data: JsonObject = JsonParser.parseString(File(dataDir, "backend.json").readText()).asJsonObject
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val sessions = HashMap<String, JsonObject>()
    private val carts = HashMap<String, MutableList<JsonObject>>()
    private val orders = HashMap<String, JsonObject>()
    private val trades = LinkedHashMap<String, JsonObject>()
    private val ids = AtomicInteger(1000)
    private val pickUpNumber = AtomicInteger(0)
    private val receiptNumber = AtomicInteger(0)

    /** Print, checkout and tax receipt requests the app sent, in order: what a run can look at. */
    val received = mutableListOf<Pair<String, JsonObject>>()

    val port: Int get() = server.address.port

    /** An order's state (unpaid, paid, cancelled) as the stand-in keeps it: what a run can look at. */
    fun orderState(orderId: String): String? = synchronized(this) { orders[orderId]?.str("state") }

    /** How many lines the carts hold for a menu: what a run can look at. */
    fun cartLines(menuId: String): Int = synchronized(this) { carts.values.sumOf { c -> c.count { it.str("menuId") == menuId } } }

    val fiscalPrinter = EpsonFiscalPrinter()

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.createContext("/cgi-bin/fpmate.cgi") { exchange -> exchange.use { fiscalPrinter.handle(it) } }
    }

    fun start(): RestaurantBackend = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (!path.startsWith("/api/v3/")) {
            val variant = Regex("(.+)_(400|800)-\\.\\w+").matchEntire(path.removePrefix("/"))
            val file = File(files, variant?.groupValues?.get(1) ?: path.removePrefix("/"))
            if (file.isFile && file.canonicalPath.startsWith(files.canonicalPath)) {
                val bytes = variant?.let { scaled(file, it.groupValues[2].toInt()) } ?: file.readBytes()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            return
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val token = exchange.requestHeaders.getFirst("Authorization") ?: ""
        val answer = synchronized(this) { answer(path.removePrefix("/api/v3/"), body, token) }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun scaled(file: File, width: Int): ByteArray {
        val image = ImageIO.read(file)
        val height = maxOf(1, image.height * width / image.width)
        val out = BufferedImage(width, height, if (image.colorModel.hasAlpha()) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        out.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            drawImage(image, 0, 0, width, height, null)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(out, file.extension, it) }.toByteArray()
    }

    private fun ok(data: JsonElement?) = JsonObject().apply {
        addProperty("code", 20000)
        addProperty("msg", "success")
        add("data", data ?: JsonNull.INSTANCE)
    }

    private fun error(code: Int, msg: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", JsonNull.INSTANCE)
    }

    private fun answer(path: String, body: JsonObject, token: String): JsonObject {
        when (path) {
            "login" -> return login(body)
            "shop/get" -> return ok(data["shop"])
        }
        val account = sessions[token] ?: return error(40001, "Session expired, please log in again")
        return when (path) {
            "setting/totem/get" -> ok(data["setting"])
            "printer/find" -> ok(data["printers"])
            "trade/terminal/selector" -> ok(data["terminals"])
            "upgrade/client/check" -> ok(data["update"])
            "cater/allergen/selector" -> ok(data["allergens"])
            "cater/totem/menu/item/find" -> ok(menu(body))
            "cater/totem/menu/item/get" -> dishDetail(body)
            "cater/totem/menu/item/counter" -> ok(counter(token, body.str("menuId")))
            "cart/totem/clean" -> clean(token, body.str("menuId"))
            "cart/totem/preadd" -> ok(preAdd(token, body))
            "cart/totem/add" -> addToCart(token, body)
            "cart/totem/increment" -> changeCount(token, body.str("cartId"), body.int("count"))
            "cart/totem/decrement" -> changeCount(token, body.str("cartId"), -body.int("count"))
            "cart/totem/delete" -> delete(token, body.str("cartId"))
            "cart/totem/presubmit" -> ok(cartData(token, body.str("menuId")))
            "cart/totem/submit" -> submit(token, body)
            "cater/order/cancel" -> orderAction(body.str("orderId"), "cancelled")
            "cater/bill/checkout" -> checkout(body).also { received += path to body }
            "cater/order/preprint", "cater/bill/preprint", "cater/invoice/print" -> printRequest(body).also { received += path to body }
            "trade/create" -> createTrade(body)
            "trade/record/get" -> tradeState(body.str("id"))
            "trade/stripe/token" -> ok(JsonObject().apply { addProperty("token", "pst_" + UUID.randomUUID()) })
            "trade/stripe/create" -> stripePayment(body).also { received += path to body }
            "tax/receipt/create" -> taxReceipt(body).also { received += path to body }
            else -> error(40400, "Unknown path $path for ${account.str("account")}")
        }
    }

    private fun login(body: JsonObject): JsonObject {
        val account = data["accounts"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it.str("account") == body.str("account") && it.str("password") == body.str("password") }
            ?: return error(40002, "Wrong account or password")
        val token = UUID.randomUUID().toString()
        sessions[token] = account
        return ok(JsonObject().apply {
            addProperty("token", token)
            add("account", JsonObject().apply {
                addProperty("id", account.str("account"))
                addProperty("name", account.str("account"))
                addProperty("type", account.int("type"))
            })
        })
    }

    /** The eat-in or the takeout menu, with its categories and dishes, less the dishes with a filtered allergen. */
    private fun menu(body: JsonObject): JsonObject {
        val setting = data["setting"].asJsonObject
        val menuId = (if (body.has("eatin") && !body["eatin"].asBoolean) setting["takeoutMenu"] else setting["eatinMenu"])
            .asJsonObject.str("id")
        val menu = data["menus"].asJsonArray.map { it.asJsonObject }.first { it.str("id") == menuId }.deepCopy()
        val excluded = body.getAsJsonArray("allergenIds")?.map { it.asString }?.toSet() ?: emptySet()
        menu["categories"].asJsonArray.forEach { category ->
            val items = category.asJsonObject["items"].asJsonArray
            val kept = items.filter { dish -> dishAllergens(dish.asJsonObject.str("id")).none { it in excluded } }
            category.asJsonObject.add("items", JsonArray().apply { kept.forEach { add(it) } })
        }
        return menu
    }

    private fun dishes() = data["menus"].asJsonArray.flatMap { menu ->
        menu.asJsonObject["categories"].asJsonArray.flatMap { c -> c.asJsonObject["items"].asJsonArray.map { it.asJsonObject } }
    }

    private fun dish(itemId: String) = dishes().firstOrNull { it.str("id") == itemId }

    private fun dishAllergens(itemId: String): List<String> =
        data["details"].asJsonObject[itemId]?.asJsonObject?.getAsJsonArray("allergens")
            ?.map { it.asJsonObject.str("id") } ?: emptyList()

    private fun dishDetail(body: JsonObject): JsonObject {
        val dish = dish(body.str("itemId")) ?: return error(40404, "No such dish")
        val detail = (data["details"].asJsonObject[body.str("itemId")]?.asJsonObject ?: JsonObject()).deepCopy()
        for (key in listOf("id", "name", "type", "image", "description", "price", "stock")) {
            if (!detail.has(key) && dish.has(key)) detail.add(key, dish[key])
        }
        detail.addProperty("multiSpec", dish.bool("isMultiSpec"))
        detail.addProperty("newest", dish.bool("isNewest"))
        detail.addProperty("spiciest", dish.bool("isSpiciest"))
        detail.addProperty("coldest", dish.bool("isColdest"))
        detail.addProperty("vegetable", dish.bool("isVegetable"))
        return ok(detail)
    }

    private fun cart(token: String) = carts.getOrPut(token) { mutableListOf() }

    private fun preAdd(token: String, body: JsonObject) = JsonObject().apply {
        val inCart = cart(token).filter { it.str("itemId") == body.str("itemId") }.sumOf { it.int("count") }
        val stock = dish(body.str("itemId"))?.get("stock")?.takeUnless { it.isJsonNull }?.asInt
        add("oversell", JsonObject().apply {
            addProperty("alert", stock != null && inCart + body.int("count") > stock)
            addProperty("value", stock?.toDouble())
        })
        add("sameness", JsonObject().apply {
            addProperty("alert", inCart > 0)
            addProperty("value", inCart.toDouble())
        })
        addProperty("includeAllergenic", false)
    }

    /** A line per dish, attributes and remark; the same again adds to its count. A line's price includes its attributes. */
    private fun addToCart(token: String, body: JsonObject): JsonObject {
        val dish = dish(body.str("itemId")) ?: return error(40404, "No such dish")
        val attrs = named(body.str("itemId"), body.getAsJsonArray("attrs") ?: JsonArray())
        val same = cart(token).firstOrNull {
            it.str("itemId") == body.str("itemId") && it["attrs"] == attrs && it.str("remark") == body.str("remark")
        }
        if (same != null) return changeCount(token, same.str("id"), body.int("count"))
        val price = dish["price"].asDouble + attrs.sumOf { a ->
            a.asJsonObject.let { attrPrice(body.str("itemId"), it) * maxOf(1, it.int("count")) }
        }
        val line = JsonObject().apply {
            addProperty("id", "C" + ids.incrementAndGet())
            addProperty("itemId", body.str("itemId"))
            addProperty("menuId", body.str("menuId"))
            addProperty("name", dish.str("name"))
            addProperty("type", body.int("type"))
            addProperty("count", 0)
            addProperty("price", price)
            addProperty("finalAmount", 0.0)
            addProperty("isDynamicPrice", false)
            addProperty("checkFlags", dish.int("checkFlags"))
            addProperty("image", dish.str("image"))
            addProperty("remark", body.str("remark"))
            add("attrs", attrs)
        }
        cart(token) += line
        return changeCount(token, line.str("id"), body.int("count"))
    }

    /** The app sends tastes and added or removed ingredients by id: the line carries the dish's own name and price for each. */
    private fun named(itemId: String, attrs: JsonArray): JsonArray {
        val detail = data["details"].asJsonObject[itemId]?.asJsonObject ?: return attrs
        val lists = mapOf(101 to "tastes", 103 to "addableIngredients", 104 to "removableIngredients")
        return JsonArray().apply {
            attrs.forEach { a ->
                val attr = a.asJsonObject.deepCopy()
                lists[attr.int("type")]?.let { detail.getAsJsonArray(it) }?.map { it.asJsonObject }
                    ?.firstOrNull { it.str("id") == attr.str("id") }
                    ?.entrySet()?.forEach { (key, value) -> attr.add(key, value) }
                add(attr)
            }
        }
    }

    /** What one of an attribute adds to a line, from the dish's detail: an added ingredient, a spec option or set-meal child (with its own choices). */
    private fun attrPrice(itemId: String, attr: JsonObject): Double {
        val detail = data["details"].asJsonObject[itemId]?.asJsonObject ?: return 0.0
        val options = when (attr.int("type")) {
            103 -> detail.getAsJsonArray("addableIngredients")
            105, 106 -> detail.getAsJsonArray("specs")?.map { it.asJsonObject }
                ?.firstOrNull { it.str("id") == attr.str("parentId") }?.getAsJsonArray("attrs")
            else -> null
        }
        val own = options?.map { it.asJsonObject }?.firstOrNull { it.str("id") == attr.str("id") }
            ?.get("price")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
        // A set-meal child's own choices are priced from that dish's detail.
        return own + (attr.getAsJsonArray("children")?.sumOf { c ->
            c.asJsonObject.let { attrPrice(attr.str("id"), it) * maxOf(1, it.int("count")) }
        } ?: 0.0)
    }

    private fun changeCount(token: String, cartId: String, by: Int): JsonObject {
        val line = cart(token).firstOrNull { it.str("id") == cartId } ?: return error(40405, "No such cart item")
        val count = line.int("count") + by
        val stock = dish(line.str("itemId"))?.get("stock")?.takeUnless { it.isJsonNull }?.asInt
        val others = cart(token).filter { it !== line && it.str("itemId") == line.str("itemId") }.sumOf { it.int("count") }
        if (stock != null && count + others > stock) return error(40406, "Only $stock left")
        if (count <= 0) {
            cart(token).remove(line)
        }
        line.addProperty("count", maxOf(count, 0))
        line.addProperty("finalAmount", round(line["price"].asDouble * maxOf(count, 0)))
        // The changed line (count 0 once removed): the app's success callbacks take a non-null data.
        return ok(line)
    }

    /** The removed line: the app's success callbacks take a non-null data. */
    private fun delete(token: String, cartId: String): JsonObject {
        val line = cart(token).firstOrNull { it.str("id") == cartId } ?: return error(40405, "No such cart item")
        cart(token).remove(line)
        return ok(line)
    }

    /** How many lines of the menu were removed (non-null, as for delete). */
    private fun clean(token: String, menuId: String): JsonObject {
        val lines = cart(token).filter { it.str("menuId") == menuId }
        cart(token).removeAll(lines)
        return ok(JsonPrimitive(lines.size))
    }

    private fun cartData(token: String, menuId: String): JsonObject {
        val dishes = cart(token).filter { it.str("menuId") == menuId }
        val lines = withPackageFee(menuId, dishes)
        return JsonObject().apply {
            addProperty("menuId", menuId)
            addProperty("orderedCount", dishes.sumOf { it.int("count") })
            addProperty("submittable", dishes.isNotEmpty())
            add("items", JsonArray().apply { lines.forEach { add(it) } })
            add("warns", JsonArray())
            addProperty("menuType", data["menus"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("id") == menuId }?.str("type"))
            addProperty("finalAmount", round(lines.sumOf { it["finalAmount"].asDouble }))
        }
    }

    /** A menu's packaging fee (the takeout one): one more line, type 107 (PACKAGE), of its price per dish ordered. */
    private fun withPackageFee(menuId: String, lines: List<JsonObject>): List<JsonObject> {
        val fee = data["menus"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("id") == menuId }
            ?.get("packageFee")?.asJsonObject ?: return lines
        val count = lines.sumOf { it.int("count") }
        if (count == 0) return lines
        return lines + JsonObject().apply {
            addProperty("id", "P$menuId")
            addProperty("menuId", menuId)
            addProperty("name", fee.str("name"))
            addProperty("type", 107)
            addProperty("count", count)
            addProperty("price", fee["price"].asDouble)
            addProperty("finalAmount", round(fee["price"].asDouble * count))
            addProperty("remark", "")
            add("attrs", JsonArray())
        }
    }

    /** How many of each category and dish the cart holds (added), the limits' counts, and the stock left. */
    private fun counter(token: String, menuId: String): JsonObject {
        val lines = cart(token).filter { it.str("menuId") == menuId }
        val menu = data["menus"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("id") == menuId }
        return JsonObject().apply {
            addProperty("limited", menu?.bool("limited") ?: false)
            add("categories", JsonArray().apply {
                menu?.get("categories")?.asJsonArray?.forEach { c ->
                    val itemIds = c.asJsonObject["items"].asJsonArray.map { it.asJsonObject.str("id") }.toSet()
                    val count = lines.filter { it.str("itemId") in itemIds }.sumOf { it.int("count") }
                    add(JsonObject().apply {
                        addProperty("id", c.asJsonObject.str("id"))
                        addProperty("orderCount", count)
                        addProperty("addedCount", count)
                    })
                }
            })
            add("items", JsonArray().apply {
                menu?.get("categories")?.asJsonArray?.flatMap { it.asJsonObject["items"].asJsonArray }?.forEach { d ->
                    val id = d.asJsonObject.str("id")
                    val count = lines.filter { it.str("itemId") == id }.sumOf { it.int("count") }
                    val stock = d.asJsonObject["stock"]?.takeUnless { it.isJsonNull }?.asInt
                    add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("orderCount", count)
                        addProperty("stock", stock?.minus(count))
                    })
                }
            })
        }
    }

    /** Turns the menu's cart into an order with one bill, its VAT table and a pick-up number; the cart is emptied. */
    private fun submit(token: String, body: JsonObject): JsonObject {
        val menuId = body.str("menuId")
        val lines = cart(token).filter { it.str("menuId") == menuId }
        if (lines.isEmpty()) return error(40010, "The cart is empty")
        val taxRate = data["shop"].asJsonObject["taxRate"]?.asDouble ?: 10.0
        val charged = withPackageFee(menuId, lines)
        val total = round(charged.sumOf { it["finalAmount"].asDouble })
        val net = round(total / (1 + taxRate / 100))
        val order = JsonObject().apply {
            addProperty("id", "O" + ids.incrementAndGet())
            addProperty("menuType", data["menus"].asJsonArray.map { it.asJsonObject }.first { it.str("id") == menuId }.str("type"))
            addProperty("number", pickUpNumber.incrementAndGet().toString().padStart(3, '0'))
            addProperty("mealNumber", body.str("mealNumber"))
            addProperty("tableNumber", body.str("mealNumber"))
            addProperty("adultCount", body.int("adultCount"))
            addProperty("childCount", body.int("childCount"))
            addProperty("totalAmount", total)
            addProperty("finalAmount", total)
            addProperty("totalDiscountAmount", 0.0)
            addProperty("itemDiscountAmount", 0.0)
            addProperty("state", "unpaid")
            add("bills", JsonArray().apply { add(JsonObject().apply { addProperty("id", "B" + ids.incrementAndGet()) }) })
            add("items", JsonArray().apply {
                charged.forEach { line ->
                    add(JsonObject().apply {
                        addProperty("id", line.str("id"))
                        addProperty("itemId", line.str("itemId"))
                        addProperty("name", line.str("name"))
                        addProperty("type", line.int("type"))
                        addProperty("finalCount", line.int("count"))
                        addProperty("finalPrice", line["price"].asDouble)
                        addProperty("finalAmount", line["finalAmount"].asDouble)
                        addProperty("originalPrice", line["price"].asDouble)
                        addProperty("taxRate", taxRate)
                        add("children", JsonArray())
                        add("attrs", line["attrs"])
                        add("remarks", JsonArray().apply {
                            line.str("remark").takeIf { it.isNotEmpty() }?.let { r ->
                                add(JsonObject().apply { addProperty("text", r); addProperty("type", 0) })
                            }
                        })
                    })
                }
            })
            add("remarks", JsonArray().apply {
                body.str("remark").takeIf { it.isNotEmpty() }?.let { r -> add(JsonObject().apply { addProperty("text", r) }) }
            })
            add("vats", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("taxRate", taxRate)
                    addProperty("netAmount", net)
                    addProperty("taxAmount", round(total - net))
                })
            })
        }
        orders[order.str("id")] = order
        cart(token).removeAll(lines)
        return ok(order)
    }

    private fun orderAction(orderId: String, state: String): JsonObject {
        val order = orders[orderId] ?: return error(40407, "No such order")
        order.addProperty("state", state)
        return ok(null)
    }

    /** An order's bill, by the id the app gives. */
    private fun bill(order: JsonObject, billId: String) = order["bills"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("id") == billId }

    /** Records the bill's payments, only for an order that a card trade or a Stripe payment has paid. */
    private fun checkout(body: JsonObject): JsonObject {
        val order = orders[body.str("orderId")] ?: return error(40407, "No such order")
        val bill = bill(order, body.str("billId")) ?: return error(40413, "No such bill")
        if (order.str("state") != "paid") return error(40414, "The order is not paid")
        bill.add("payments", body["payments"])
        return ok(null)
    }

    /** A print request for an order (and its bill, where given) on one of the shop's printers. */
    private fun printRequest(body: JsonObject): JsonObject {
        val order = orders[body.str("orderId")] ?: return error(40407, "No such order")
        if (body.has("billId") && bill(order, body.str("billId")) == null) return error(40413, "No such bill")
        if (data["printers"].asJsonArray.none { it.asJsonObject.str("id") == body.str("printerId") }) return error(40415, "No such printer")
        return ok(null)
    }

    /** A trade on a backend card terminal: it waits (101) until the terminal answers, see [terminalAnswers]. */
    private fun createTrade(body: JsonObject): JsonObject {
        if (data["terminals"].asJsonArray.none { it.asJsonObject.str("id") == body.str("terminalId") }) return error(40408, "No such terminal")
        if (orders[body.str("orderId")] == null) return error(40407, "No such order")
        val trade = JsonObject().apply {
            addProperty("id", "T" + ids.incrementAndGet())
            addProperty("orderId", body.str("orderId"))
            addProperty("state", 101)
        }
        trades[trade.str("id")] = trade
        return ok(JsonObject().apply { addProperty("id", trade.str("id")) })
    }

    private fun tradeState(id: String): JsonObject {
        val trade = trades[id] ?: return error(40409, "No such trade")
        return ok(JsonObject().apply { addProperty("state", trade.int("state")) })
    }

    /**
     * The card terminal's answer for the waiting trade of a trade or order id: nobody holds a card to it here, so only a
     * test's own call approves (SUCCESS 102, the order paid) or declines (FAIL 108).
     */
    fun terminalAnswers(tradeOrOrderId: String, approved: Boolean) = synchronized(this) {
        val trade = trades.values.last { it.int("state") == 101 && tradeOrOrderId in listOf(it.str("id"), it.str("orderId")) }
        trade.addProperty("state", if (approved) 102 else 108)
        if (approved) orders[trade.str("orderId")]?.addProperty("state", "paid")
    }

    /** A Tap to Pay payment as Stripe reports it (the Terminal stand-in keeps the intents): a succeeded one pays its order. */
    private fun stripePayment(body: JsonObject): JsonObject {
        val intent = if (Terminal.isInitialized()) Terminal.getInstance().paymentIntents.firstOrNull { it.id == body.str("txnId") } else null
        if (intent?.status != PaymentIntentStatus.SUCCEEDED) return error(40410, "No succeeded payment ${body.str("txnId")}")
        orders[intent.metadata["orderId"]]?.addProperty("state", "paid")
        return ok(JsonObject().apply { addProperty("token", body.str("txnId")) })
    }

    /** The tax web system's e-receipt for the shop: its lines, less the order discount, must be what was paid (less change). */
    private fun taxReceipt(body: JsonObject): JsonObject {
        if (body.str("merchantId") != data["shop"].asJsonObject.str("id")) return error(40411, "Unknown merchant")
        val items = body.getAsJsonArray("items")?.map { it.asJsonObject } ?: emptyList()
        val due = round(items.sumOf { it["totalAmount"].asDouble } - (body["payDiscountAmount"]?.asDouble ?: 0.0))
        val paid = round((body.getAsJsonArray("payments")?.sumOf { it.asJsonObject["amount"].asDouble } ?: 0.0) -
            (body["changeAmount"]?.asDouble ?: 0.0))
        if (items.isEmpty() || due != paid) return error(40412, "Paid $paid, the receipt is $due")
        return ok(JsonObject().apply {
            addProperty("id", "R" + ids.incrementAndGet())
            addProperty("number", receiptNumber.incrementAndGet().toString().padStart(4, '0'))
            addProperty("createdAt", java.time.Instant.now().toString())
        })
    }

    private fun round(v: Double) = Math.round(v * 100) / 100.0

    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.int(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.bool(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

    companion object {
        /** Runs the stand-in alone: `java ... backend.RestaurantBackend DATA_DIR [PORT]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = RestaurantBackend(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
            println("restaurant backend stand-in on http://127.0.0.1:${backend.port}")
        }
    }
}
